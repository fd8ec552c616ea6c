package lanrenor;

/**
 * Checked exception raised when a run of transfer tasks is cancelled or interrupted.
 */
public class TaskExecutionException extends AppException {

    /**
     * Built without a cause for a cancel by the user, and with one for an interrupted wait.
     */
    public TaskExecutionException( String mensagem ) {
        super( mensagem );
    }

    public TaskExecutionException( String mensagem, Throwable excecaoOriginal) {
        super( mensagem, excecaoOriginal );
    }

}
