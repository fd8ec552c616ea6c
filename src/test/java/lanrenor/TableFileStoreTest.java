/*
 * Checks TableFileStore.writeTableFile. A stream that arrives in small reads must be stored whole
 * at getLocalPath, and a package code that climbs out of the tables folder must be refused with
 * AppRuntimeException.
 */
package lanrenor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import br.gov.tordetra.atualizartabela.xmlbind.sistema.Pacote;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TableFileStoreTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static Tabela tabela( final String codPacote ) {
    // The table carries only a package code and type T1, so its path depends on these.
    Pacote pacote = new Pacote();
    pacote.setCod( codPacote );
    Tabela tabela = new Tabela();
    tabela.setCodTipo( "T1" );
    tabela.setPacotePai( pacote );
    return tabela;
  }

  @Test
  public void gravaTodosOsBytesDeUmStreamQueChegaEmPedacos() throws Exception {
    Ambiente.configurar( tmp.newFolder(), true );
    byte[] conteudo = new byte[5000];
    // The byte cast wraps, so the values cycle through 0 to 255 for all 5000 bytes.
    for ( int i = 0; i < conteudo.length; i++ )
      conteudo[i] = (byte) i;
    // like a network stream: nothing available ahead, a few bytes a read
    InputStream emPedacos = new ByteArrayInputStream( conteudo ) {
      public synchronized int read( byte[] b, int off, int len ) {
        // Reading at most 300 bytes at a time takes 17 reads: 16 of 300 and a last of 200.
        return super.read( b, off, Math.min( len, 300 ) );
      }
      public synchronized int available() {
        // A writer that sized its copy by available() would store nothing.
        return 0;
      }
    };
    Tabela tabela = tabela( "P1" );
    TableFileStore.writeTableFile( tabela, emPedacos );
    assertArrayEquals( conteudo, Files.readAllBytes( new File( TableFileStore.getLocalPath( tabela ) ).toPath() ) );
  }

  @Test
  public void recusaIdentificadorQueSaiDaPasta() throws Exception {
    Ambiente.configurar( tmp.newFolder(), true );
    try {
      // The package code ../x would place the file one level above the tables folder.
      TableFileStore.writeTableFile( tabela( "../x" ), new ByteArrayInputStream( new byte[1] ) );
      fail( "gravou fora da pasta" );
    } catch ( AppRuntimeException e ) {
      // expected
    }
  }

}
