/*
 * Checked exception for failures in reading the configuration, raised by ConfigLoader; as an
 * AppException it is logged at SEVERE when built with a message or cause.
 */
package lanrenor;

public class ConfigException extends AppException {

    public ConfigException() { }
    public ConfigException( String mensagem ) {
        super( mensagem );
    }

    public ConfigException( String mensagem, Throwable excecaoOriginal) {
        super( mensagem, excecaoOriginal );
    }

    public ConfigException( Throwable excecaoOriginal ) {
        super( excecaoOriginal );
    }

    public ConfigException( ProvedorMensagem provedorMensagem, String... argsMsg) {
        super( String.format( provedorMensagem.getMensagem(), (Object[]) argsMsg ));
    }

    /**
     * ConfigLoader calls this form with no argsMsg, so the provider's template is formatted with
     * no arguments and excecaoOriginal becomes the cause.
     */
    public ConfigException( ProvedorMensagem provedorMensagem, Throwable excecaoOriginal, String... argsMsg) {
        super( String.format( provedorMensagem.getMensagem(), (Object[]) argsMsg), excecaoOriginal );
    }

}
