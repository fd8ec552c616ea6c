/*
 * Loads the SIS01 sample metadata into local metadata, then checks MetadataFacade's lookups and
 * file checks. One table file is installed intact, one altered and one never installed.
 */
package lanrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MetadataFacadeTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void consultasSobreDoisPacotesESeusArquivos() throws Exception {
    File pasta = tmp.newFolder();
    Ambiente.configurar( pasta, true );
    TableMetadataReader remoto = Ambiente.remoto();
    // Types are replaced first, then packages are merged, and load re-reads the file before the
    // queries.
    TableMetadata.getInstance().replaceTipos( remoto.getTables().getTipos() );
    TableMetadata.getInstance().mergeUpdatedPackages( remoto.getTables().getPacotes() );
    TableMetadata.load();

    Tabela t1 = MetadataFacade.findTable( "P1", "T1" );
    Tabela t2 = MetadataFacade.findTable( "P1", "T2" );
    Tabela t3 = MetadataFacade.getTableById( 3 );
    Ambiente.instalar( t1 );
    // T2 and T3 have no files yet, and there is still no pending update, so a missing file alone
    // does not count.
    assertFalse( MetadataFacade.hasPendingUpdate() );
    // Opening in append mode adds one byte to T3's sample file, which is enough to make
    // hasPendingUpdate true.
    FileOutputStream alterado = new FileOutputStream( Ambiente.instalar( t3 ), true );
    alterado.write( 'x' );
    alterado.close();
    assertTrue( MetadataFacade.hasPendingUpdate() );

    assertEquals( 1, t1.getId() );
    assertEquals( "T3", t3.getCodTipo() );
    assertEquals( 2, MetadataFacade.getTablesOfPackage( "P1" ).size() );
    // An unknown package code gives null, not an empty list.
    assertNull( MetadataFacade.getTablesOfPackage( "P9" ) );
    assertSame( t3, MetadataFacade.getTablesByType( "T3" ).get( 0 ) );
    assertEquals( "P1", MetadataFacade.getPackageOf( t2 ).getCod() );
    assertEquals( new File( pasta, "tabelas/P1$T2$1$2" ).getCanonicalFile(),
            new File( MetadataFacade.getFilePath( t2 ) ).getCanonicalFile() );

    // The count is two although the merge added three tables; at this point T1 and T3 have files
    // and T2 has none.
    assertEquals( 2, MetadataFacade.getAllTables().size() );
    assertTrue( MetadataFacade.hasFile( t1 ) );
    assertFalse( MetadataFacade.hasFile( t2 ) );
    assertFalse( MetadataFacade.allFilesPresent() );
    assertTrue( MetadataFacade.isTableInstalled( t1 ) );
    // T3's file exists but was altered, so the table is not installed.
    assertFalse( MetadataFacade.isTableInstalled( t3 ) );
    assertFalse( MetadataFacade.isTableInstalled( null ) );

    Ambiente.instalar( t2 );
    assertTrue( MetadataFacade.allFilesPresent() );
  }

}
