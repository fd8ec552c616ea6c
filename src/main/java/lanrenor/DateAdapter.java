/*
 * JAXB adapter that converts table dates to and from text.
 */
package lanrenor;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Binds the table dates of the metadata as dd/MM/yyyy.
 */
public class DateAdapter extends XmlAdapter<String, Date> {

  private static final String FORMATO = "dd/MM/yyyy";

  public Date unmarshal(String valor) throws Exception {
    // Each call builds a fresh SimpleDateFormat, so concurrent unmarshals never share one; such
    // formatters are not thread-safe.
    return new SimpleDateFormat(FORMATO).parse(valor);
  }

  public String marshal(Date data) throws Exception {
    // A null date gives null, so JAXB leaves the value out.
    return data == null ? null : new SimpleDateFormat(FORMATO).format(data);
  }

}
