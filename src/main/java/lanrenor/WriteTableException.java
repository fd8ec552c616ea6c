/*
 * Checked exception for failures in writing a table file, raised by TableFileStore when the
 * directory cannot be made or the copy fails; as an AppException it is logged at SEVERE when built
 * with a message or cause.
 */
package lanrenor;

public class WriteTableException extends AppException {

    public WriteTableException() {}
    public WriteTableException( String mensagem ) {
        super( mensagem );
    }
    public WriteTableException( String mensagem, Throwable excecaoOriginal) {
        super( mensagem, excecaoOriginal );
    }

    public WriteTableException( Throwable excecaoOriginal ) {
        super( excecaoOriginal );
    }

    /**
     * TableFileStore passes the file path as the single argument, so the path is formatted into
     * the provider's template.
     */
    public WriteTableException( ProvedorMensagem provedorMensagem, String... argsMsg) {
        super(String.format( provedorMensagem.getMensagem(), (Object[]) argsMsg ));
    }

    public WriteTableException(ProvedorMensagem provedorMensagem, Throwable excecaoOriginal, String... argsMsg ) {
        super( String.format( provedorMensagem.getMensagem(), (Object[]) argsMsg), excecaoOriginal );
    }

}
