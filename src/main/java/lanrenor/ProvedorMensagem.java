package lanrenor;

/**
 * Source of a message template, filled by the exceptions through String.format.
 */
public interface ProvedorMensagem {

  /**
   * Templates that take an argument hold a %s for the value passed to the exception.
   */
  public abstract String getMensagem();

}
