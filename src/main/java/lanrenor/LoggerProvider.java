package lanrenor;

import java.util.logging.Logger;

/**
 * Hands out the java.util.logging loggers of the library.
 */
public class LoggerProvider {

  public static Logger getLogger(String nome) {
    // The same name always gives the same Logger, since java.util.logging keeps one per name.
    return Logger.getLogger(nome);
  }

}
