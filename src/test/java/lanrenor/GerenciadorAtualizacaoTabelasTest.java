/*
 * Runs whole update rounds through MetadataFacade against a local HTTP server. The server serves a
 * per-test copy of the SIS01 samples, so tests can rewrite the served metadata and files. iniciar
 * starts the server, writes its URL where EnvironmentConfig reads it, and configures the library
 * on an empty folder. Seletor acts as the selection screen: it keeps the packages offered and
 * picks tables by type code. Monitor records every transfer callback as a string, so the tests
 * compare the exact order of events. Table file names follow package$type$version$id, as the
 * expected lists show.
 */
package lanrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.gov.tordetra.atualizartabela.xmlbind.sistema.Pacote;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import servidor.ServidorTabelas;

/**
 * Updates against the stand-in service, serving a copy of the sample data.
 */
public class GerenciadorAtualizacaoTabelasTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private ServidorTabelas servidor;
  /**
   * The folder is named SIS01 to match the codSistema that Ambiente.configurar sets. The server
   * resolves each system code as a subfolder of its root, which is the parent of this folder.
   */
  private File servidos;
  /**
   * This is where the library stores downloaded table files.
   */
  private File tabelas;
  private Seletor seletor = new Seletor();
  private Monitor monitor = new Monitor();

  @Before
  public void iniciar() throws Exception {
    servidos = tmp.newFolder( "SIS01" );
    for ( File arquivo : new File( Ambiente.DADOS, "SIS01" ).listFiles() )
      Files.copy( arquivo.toPath(), new File( servidos, arquivo.getName() ).toPath() );
    // Port 0 lets the system pick a free port; getUrl then reports the port actually bound.
    servidor = ServidorTabelas.iniciar( 0, servidos.getParentFile() );
    apontarPara( servidor.getUrl() );
    File pasta = tmp.newFolder();
    Ambiente.configurar( pasta, true );
    tabelas = new File( pasta, "tabelas" );
  }

  @After
  public void parar() {
    servidor.parar();
    // Deleting the URL file stops later tests from reading the address of a stopped server.
    new File( "configuracoes/env_tabble" ).delete();
  }

  private static void apontarPara( final String url ) throws Exception {
    new File( "configuracoes" ).mkdirs();
    // The assertion proves EnvironmentConfig picks up the rewritten URL right away, before any
    // update runs.
    Files.write( new File( "configuracoes/env_tabble" ).toPath(), ( "URL=" + url ).getBytes( "ISO-8859-1" ) );
    assertEquals( url, EnvironmentConfig.getWsUrl() );
  }

  private List<String> instaladas() {
    // list() order is not defined, so the names are sorted before being compared.
    List<String> nomes = new ArrayList<String>( Arrays.asList( tabelas.list() ) );
    Collections.sort( nomes );
    return nomes;
  }

  /** Changes the served metadata and files: a new version of a table, with the given hash. */
  private void novaVersao( final String tipo, final String hash, final String conteudo ) throws Exception {
    // The regex rewrites only the first entry with that tipo at versao 1. For example, tipo="T3"
    // versao="1" hash="abc" becomes versao="2" with the given hash. A second call for the same
    // type finds nothing to replace.
    File metadados = new File( servidos, "metadados.xml" );
    String xml = new String( Files.readAllBytes( metadados.toPath() ), "UTF-8" );
    xml = xml.replaceFirst( "tipo=\"" + tipo + "\" versao=\"1\" hash=\"\\w+\"", "tipo=\"" + tipo + "\" versao=\"2\" hash=\"" + hash + "\"" );
    Files.write( metadados.toPath(), xml.getBytes( "UTF-8" ) );
    // Each served file containing $tipo$ gets a sibling with $1$ changed to $2$. For example,
    // P2$T3$1$3 gets P2$T3$2$3. When conteudo is null no file is written, so the new version has
    // nothing to download.
    for ( File arquivo : servidos.listFiles() )
      if ( arquivo.getName().contains( "$" + tipo + "$" ) && conteudo != null )
        Files.write( new File( servidos, arquivo.getName().replace( "$1$", "$2$" ) ).toPath(), conteudo.getBytes( "UTF-8" ) );
  }

  @Test
  public void atualizaAsTabelasEscolhidasNaTela() throws Exception {
    seletor.escolher = Arrays.asList( "T1", "T3" );
    List<Pacote> resultado = MetadataFacade.fetchUpdates( seletor, monitor );
    assertEquals( 2, resultado.size() );
    assertEquals( "T3", resultado.get( 1 ).getTabelas().get( 0 ).getCodTipo() );
    assertEquals( Arrays.asList( "setTables 2", "ok T1", "ok T3", "fim" ), monitor.eventos );
    // Only the chosen tables get files; T2 is not downloaded.
    assertEquals( Arrays.asList( "P1$T1$1$1", "P2$T3$1$3" ), instaladas() );
    assertTrue( MetadataFacade.isTableInstalled( MetadataFacade.findTable( "P1", "T1" ) ) );
    assertTrue( MetadataFacade.isTableInstalled( MetadataFacade.findTable( "P2", "T3" ) ) );

    seletor.escolher = Arrays.asList( "T2" );
    MetadataFacade.fetchUpdates( seletor, monitor );
    // The second round offers only T2, so tables already installed are not offered again.
    assertEquals( Arrays.asList( "T2" ), seletor.oferecidas() );
    assertEquals( 3, instaladas().size() );

    // Resetting this shows whether the next round calls setPackages at all.
    seletor.oferecidos = null;
    assertTrue( MetadataFacade.fetchUpdates( seletor, monitor ).isEmpty() );
    // With nothing pending, the round clears the selection, never offers packages and returns an
    // empty list.
    assertTrue( seletor.limpo );
    assertNull( seletor.oferecidos );
  }

  @Test
  public void novaVersaoSubstituiEFalhasNaoSaoRegistradas() throws Exception {
    seletor.escolher = Arrays.asList( "T1", "T2", "T3" );
    MetadataFacade.fetchUpdates( seletor, monitor );
    // T1 gets a new version with no file served. T2 gets a file that the assertions below expect
    // to fail, and T3 a file they expect to install.
    novaVersao( "T1", "00000000000000000000000000000000", null );
    novaVersao( "T2", "00000000000000000000000000000000", "conteudo que nao confere\n" );
    novaVersao( "T3", "71f4981a70cd32cb8f8bab3a98cb4814", "3|Pix\n" );
    // Clearing the events leaves only the second round's events to compare.
    monitor.eventos.clear();

    MetadataFacade.fetchUpdates( seletor, monitor );
    assertEquals( Arrays.asList( "setTables 3", "falhou T1", "falhou T2", "ok T3", "fim" ), monitor.eventos );
    // Failed tables keep their version-1 files, while T3's version-2 file replaces its version-1
    // file.
    assertEquals( Arrays.asList( "P1$T1$1$1", "P1$T2$1$2", "P2$T3$2$3" ), instaladas() );
    assertEquals( 1, MetadataFacade.findTable( "P1", "T2" ).getVersao() );
    assertEquals( 2, MetadataFacade.findTable( "P2", "T3" ).getVersao() );

    // A null from getTables ends the round with an empty result and leaves the files untouched.
    seletor.escolher = null;
    assertTrue( MetadataFacade.fetchUpdates( seletor, monitor ).isEmpty() );
    assertEquals( Arrays.asList( "P1$T1$1$1", "P1$T2$1$2", "P2$T3$2$3" ), instaladas() );
  }

  @Test
  public void atualizaSoAsTabelasInformadasSemPerguntar() throws Exception {
    Tabela t2 = Ambiente.remoto().findTable( "P1", "T2" );
    List<Pacote> resultado = MetadataFacade.fetchSelectedUpdates( seletor, monitor, Collections.singletonList( t2 ) );
    assertEquals( 1, resultado.get( 0 ).getTabelas().size() );
    assertEquals( Arrays.asList( "P1$T2$1$2" ), instaladas() );
    // The view is never offered packages when the tables are passed in directly.
    assertNull( seletor.oferecidos );
  }

  @Test
  public void arquivoValidoJaPresenteERegistradoSemTransferir() throws Exception {
    TableMetadataReader remoto = Ambiente.remoto();
    Ambiente.instalar( remoto.findTable( "P1", "T1" ) );
    Ambiente.instalar( remoto.findTable( "P1", "T2" ) );
    MetadataFacade.fetchSelectedUpdates( seletor, monitor, remoto.listAllTables() );
    // setTables still counts all three tables, but only T3 is transferred. The two valid files
    // already present are registered without an ok event.
    assertEquals( Arrays.asList( "setTables 3", "ok T3", "fim" ), monitor.eventos );
    assertEquals( 2, MetadataFacade.getTablesOfPackage( "P1" ).size() );
  }

  @Test
  public void cancelarNoMonitorApagaOsArquivosIniciados() throws Exception {
    monitor.cancelado = true;
    seletor.escolher = Arrays.asList( "T1", "T2", "T3" );
    try {
      MetadataFacade.fetchUpdates( seletor, monitor );
      fail( "nao cancelou" );
    } catch ( TaskExecutionException e ) {
      // Cancelling leaves no files and no tables registered.
      assertEquals( 0, instaladas().size() );
      assertTrue( MetadataFacade.getAllTables().isEmpty() );
    }
  }

  @Test
  public void pastaQueNaoPodeSerCriadaFalhaCadaTabela() throws Exception {
    // A plain file sits where the tables folder should be, so the folder cannot be created. Each
    // table fails on its own, and the round still reaches fim instead of throwing.
    Files.write( tabelas.toPath(), new byte[0] );
    seletor.escolher = Arrays.asList( "T1", "T2", "T3" );
    MetadataFacade.fetchUpdates( seletor, monitor );
    assertEquals( Arrays.asList( "setTables 3", "falhou T1", "falhou T2", "falhou T3", "fim" ), monitor.eventos );
  }

  @Test( expected = ServiceException.class )
  public void servicoForaDoArDaServiceException() throws Exception {
    // The server is stopped before the round, so the service call fails. parar in @After stops it
    // a second time.
    servidor.parar();
    MetadataFacade.fetchUpdates( seletor, monitor );
  }

  static class Seletor implements TableSelectionView {
    List<String> escolher;
    List<Pacote> oferecidos;
    boolean limpo;

    List<String> oferecidas() {
      List<String> tipos = new ArrayList<String>();
      for ( Pacote pacote : oferecidos )
        for ( Tabela tabela : pacote.getTabelas() )
          tipos.add( tabela.getCodTipo() );
      return tipos;
    }

    /**
     * Picks tables whose type code is in escolher, in the order they were offered. setPackages
     * must have run first unless escolher is null, in which case this returns null.
     */
    public List<Tabela> getTables() {
      if ( escolher == null )
        return null;
      List<Tabela> escolhidas = new ArrayList<Tabela>();
      for ( Pacote pacote : oferecidos )
        for ( Tabela tabela : pacote.getTabelas() )
          if ( escolher.contains( tabela.getCodTipo() ) )
            escolhidas.add( tabela );
      return escolhidas;
    }

    public void setPackages( final List<Pacote> pacotes ) {
      oferecidos = pacotes;
    }

    public void clearSelection() {
      limpo = true;
    }

    public void refresh() {
    }
  }

  static class Monitor implements TransferMonitor {
    List<String> eventos = new ArrayList<String>();
    boolean cancelado;

    public void setTables( final List<Tabela> tabelas ) {
      eventos.add( "setTables " + tabelas.size() );
    }

    /**
     * Always answers null; the monitor only records events.
     */
    public List<Tabela> getTables() {
      return null;
    }

    public void notifyTableFailed( final Tabela t, final String message ) {
      eventos.add( "falhou " + t.getCodTipo() );
    }

    public void notifyTableTransferred( final Tabela t ) {
      eventos.add( "ok " + t.getCodTipo() );
    }

    public void onTransferFinished() {
      eventos.add( "fim" );
    }

    public void mostrarProgresso( final int percentual ) {
    }

    /**
     * The updates check this flag; setting it before the round makes the round throw
     * TaskExecutionException.
     */
    public boolean isCancelado() {
      return cancelado;
    }
  }

}
