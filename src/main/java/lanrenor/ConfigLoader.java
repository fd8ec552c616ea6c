/*
 * Lazily loads the XML configuration from a fixed resource path and keeps the bound Configuracao
 * in one shared instance. getInstance creates the instance, opens CONFIG_PATH through
 * ResourceLoader, parses it with XmlParser and unmarshals it with XmlBinder; on failure it
 * discards the instance and rethrows unchecked. peekInstance returns the instance without loading,
 * so getConfiguration stays null until loadFromFile or loadFromStream succeeds.
 */
package lanrenor;

import br.gov.tordetra.atualizartabela.mensagens.Mensagem;
import br.gov.tordetra.atualizartabela.xmlbind.configuracao.Configuracao;
import br.gov.tordetra.comum.util.ResourceLoader;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.w3c.dom.Document;

public class ConfigLoader {

  private ConfigLoader() { }

  private static ConfigLoader instance = null;

  public static final String CONFIG_PATH = "/configuracoes/atualizadorTabela.conf.xml";

  public static ConfigLoader getInstance() {
    if ( instance == null ) {
      instance = new ConfigLoader();
      try
      {
        instance.loadFromFile( ConfigLoader.CONFIG_PATH );
      }
      catch ( ConfigException e )
      {
        // not kept, so the next call loads it again
        instance = null;
        throw new AppRuntimeException( e );
      }
    }
    return instance;
  }

  // wrapper to get instance without loading
  public static ConfigLoader peekInstance() {
    if(instance == null)
      instance = new ConfigLoader();
    return instance;
  }

  public void loadFromFile( final String caminhoArquivoConfiguracao ) throws ConfigException {
    try
    {
      InputStream is = ResourceLoader.openResource( caminhoArquivoConfiguracao );
      loadFromStream( is );
    }
    catch  (FileNotFoundException e1 )
    {
      throw new ConfigException( Mensagem.MSG_INT_ERRO_LER_CONFIGURACAO, e1 );
    }
  }

  /**
   * configuration is assigned only after unmarshal returns and the cast succeeds, so a failed load
   * leaves any earlier value unchanged.
   */
  public void loadFromStream( final InputStream stream ) throws ConfigException {
    try
    {
      Document document = XmlParser
              .getInstance()
              .parse( stream,  true );
      configuration = (Configuracao) XmlBinder
              .unmarshal( Configuracao.class.getPackage().getName(), document );
    }
    catch ( Exception e1 )
    {
      throw new ConfigException( Mensagem.MSG_INT_ERRO_LER_CONFIGURACAO, e1 );
    }
  }

  private Configuracao configuration;

  public Configuracao getConfiguration() {
    return configuration;
  }
}
