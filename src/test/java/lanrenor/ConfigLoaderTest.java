/*
 * Checks that ConfigLoader serves the default configuration resource until
 * MetadataFacade.configure is given a stream, and then serves what that stream held; a malformed
 * stream raises ConfigException.
 */
package lanrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.gov.tordetra.atualizartabela.xmlbind.configuracao.Configuracao;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class ConfigLoaderTest {

  @Test
  public void carregaORecursoPadraoEDepoisOStreamInformado() throws Exception {
    Configuracao padrao = ConfigLoader.getInstance().getConfiguration();
    assertEquals( "SIS01", padrao.getCodSistema() );
    assertEquals( "dados/metadados.dat", padrao.getCaminhoMetadados() );
    assertTrue( padrao.isVerificarHash() );

    MetadataFacade.configure( new ByteArrayInputStream(
            "<configuracao id=\"2\" caminhoMetadados=\"m.dat\" diretorioArquivos=\"t\" codSistema=\"X\"/>".getBytes( "UTF-8" ) ) );
    Configuracao lida = ConfigLoader.getInstance().getConfiguration();
    assertEquals( "X", lida.getCodSistema() );
    assertEquals( "t", lida.getDiretorioArquivos() );
    // The document sets no verificarHash, so false here is the attribute's default.
    assertFalse( lida.isVerificarHash() );

    try {
      // The document ends in the middle of an attribute.
      MetadataFacade.configure( new ByteArrayInputStream( "<configuracao id=".getBytes( "UTF-8" ) ) );
      fail( "leu um documento malformado" );
    } catch ( ConfigException e ) {
      // expected
    }
  }

}
