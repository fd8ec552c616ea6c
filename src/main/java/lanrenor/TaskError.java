package lanrenor;

/**
 * The failure a task reports to the task framework instead of throwing it.
 */
public class TaskError {

  private final Exception exception;

  /**
   * Passed to TaskSource.onTableError once the runner sees it.
   */
  public TaskError( final Exception excecao ) {
    this.exception = excecao;
  }

  public Exception getException() {
    return exception;
  }

}
