package br.gov.tordetra.comum.progresso;

import lanrenor.TaskExecutionException;

/**
 * Runs the tasks of a TaskSource one after the other, showing each one's progress until it ends
 * or the user cancels.
 */
public class TaskRunner {

  /**
   * Milliseconds between progress reports while the task's thread is alive.
   */
  private static final long INTERVALO_PROGRESSO = 100;

  private TaskSource source;
  private IMostrarProgresso progresso;

  public TaskRunner(final TaskSource origem, final IMostrarProgresso mostrarProgresso) {
    this.source = origem;
    this.progresso = mostrarProgresso;
  }

  public void execute() throws TaskExecutionException {
    ProgressTask tarefa;
    // Tasks run strictly one at a time; the next is asked for only after the previous thread has
    // ended.
    while ((tarefa = source.nextTransfer()) != null) {
      if (tarefa.getError() == null) {
        run(tarefa);
      }
      // Read again after running, so an error the task reports while it runs also goes to
      // onTableError.
      if (tarefa.getError() != null) {
        source.onTableError(tarefa.getTable(), tarefa.getError().getException());
      } else {
        source.onTableDone(tarefa.getTable());
      }
    }
  }

  private void run(final ProgressTask tarefa) throws TaskExecutionException {
    Thread thread = new Thread(tarefa);
    thread.start();
    try {
      // a cancel is seen at least once a task, however fast the task ends
      do {
        progresso.mostrarProgresso(tarefa.getWorkerProgress());
        if (progresso.isCancelado()) {
          tarefa.cancel();
          // Waits for the thread before throwing, so no task is still running once the cancel
          // reaches the caller. The remaining tasks are not run.
          thread.join();
          throw new TaskExecutionException("Transferência cancelada pelo usuário.");
        }
        thread.join(INTERVALO_PROGRESSO);
      } while (thread.isAlive());
    } catch (InterruptedException e) {
      tarefa.cancel();
      throw new TaskExecutionException("Transferência interrompida.", e);
    }
    // A final report once the thread has ended, so the task's last percentage is the one shown.
    progresso.mostrarProgresso(tarefa.getWorkerProgress());
  }

}
