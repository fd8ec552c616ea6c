package br.gov.tordetra.comum.progresso;

/**
 * Hands tasks to a TaskRunner, one at a time, and hears how each ended.
 */
public interface TaskSource {

  /**
   * The next task, or null when there is none left.
   */
  public abstract ProgressTask nextTransfer();

  /**
   * Called instead of onTableDone, never both, for a task whose error is set.
   */
  public abstract void onTableError(final Object table, final Exception e);

  public abstract void onTableDone(final Object table);

}
