package br.gov.tordetra.comum.progresso;

import lanrenor.TaskError;

/**
 * A task that a TaskRunner runs in a thread of its own while it shows the task's progress.
 */
public abstract class ProgressTask implements Runnable {

  /**
   * Null while the task has not failed. The runner reads it both before and after running.
   */
  private TaskError error;

  /**
   * Handed back to the TaskSource as the key of its callbacks.
   */
  public abstract Object getTable();

  /**
   * Progress of the running task, in percent.
   */
  public abstract int getWorkerProgress();

  public abstract void cancel();

  /**
   * A task that reported an error before it ran is not run.
   */
  public void reportError(final TaskError erro) {
    this.error = erro;
  }

  public TaskError getError() {
    return error;
  }

}
