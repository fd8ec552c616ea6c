/*
 * Checked exception for a failed table transfer, used by the download task and TableTransferTask;
 * as an AppException it is logged at SEVERE when built with a message or cause.
 */
package lanrenor;

public class TransferException extends AppException {

    public TransferException() { }
    public TransferException( String mensagem ) {
        super( mensagem );
    }
    public TransferException( String mensagem, Throwable excecaoOriginal) {
        super( mensagem, excecaoOriginal );
    }

    public TransferException( Throwable excecaoOriginal ) {
        super( excecaoOriginal );
    }

    public TransferException( ProvedorMensagem provedorMensagem, String... argsMsg) {
        super( String.format( provedorMensagem.getMensagem(), (Object[]) argsMsg ));
    }

    /**
     * TableDownloadTask uses this form, passing the table's identifier as the single argument
     * formatted into the provider's template.
     */
    public TransferException( ProvedorMensagem provedorMensagem, Throwable excecaoOriginal, String... argsMsg) {
        super( String.format( provedorMensagem.getMensagem(), (Object[]) argsMsg), excecaoOriginal );
    }

}
