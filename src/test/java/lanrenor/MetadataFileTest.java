/*
 * Checks that configuring writes a metadata file in which the plain text sistema does not appear,
 * and that load reads it back. A plain XML document at the same path is refused with
 * MetadataException.
 */
package lanrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MetadataFileTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void criaOArquivoCriptografadoELeDeVolta() throws Exception {
    File pasta = tmp.newFolder();
    Ambiente.configurar( pasta, true );
    File arquivo = new File( pasta, "metadados.dat" );
    byte[] criptografado = Files.readAllBytes( arquivo.toPath() );
    // ISO-8859-1 maps every byte to one char, so the search works on any bytes.
    assertFalse( new String( criptografado, "ISO-8859-1" ).contains( "sistema" ) );

    TableMetadata.load();
    assertEquals( "SIS01", TableMetadata.getInstance().getSystemCode() );

    // the same document, written without the key
    Files.write( arquivo.toPath(), "<sistema cod=\"SIS01\"><tabelas/></sistema>".getBytes( "UTF-8" ) );
    try {
      TableMetadata.load();
      fail( "leu metadados sem a chave" );
    } catch ( MetadataException e ) {
      // expected
    }
  }

}
