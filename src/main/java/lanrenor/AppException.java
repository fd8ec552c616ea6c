/*
 * Checked application exception whose constructors pass straight to LoggedException, so building
 * it with a message or cause logs that at SEVERE. The ProvedorMensagem forms build the message by
 * running the provider's template through String.format.
 */
package lanrenor;

public class AppException extends LoggedException  {

    /**
     * Has no message or cause, so nothing is logged.
     */
    public AppException() {}
    public AppException( String mensagem ) {
        super( mensagem );
    }
    public AppException( String mensagem, Throwable excecaoOriginal) {
        super( mensagem, excecaoOriginal );
    }

    public AppException( Throwable excecaoOriginal ) {
        super( excecaoOriginal );
    }
    /**
     * The varargs array is cast to Object[] so format sees each string as a separate argument; a
     * placeholder with no matching argument makes format throw instead.
     */
    public AppException( ProvedorMensagem provedorMensagem, String... argsMsg) {
        super( String.format( provedorMensagem.getMensagem(), (Object[]) argsMsg ));
    }
    public AppException( ProvedorMensagem provedorMensagem, Throwable excecaoOriginal, String... argsMsg) {
        super( String.format( provedorMensagem.getMensagem(), (Object[]) argsMsg), excecaoOriginal );
    }

}
