package br.gov.tordetra.comum.progresso;

/**
 * The part of a progress view that a TaskRunner talks to.
 */
public interface IMostrarProgresso {

  /**
   * Called repeatedly, possibly with the same value several times.
   */
  public abstract void mostrarProgresso(int percentual);

  /**
   * Polled between reports; true makes the runner cancel the task.
   */
  public abstract boolean isCancelado();

}
