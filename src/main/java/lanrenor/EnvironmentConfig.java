/*
 * Resolves the address of the table-query web service from a properties file that is read again on
 * every lookup. An explicit URL key wins; otherwise the AMBIENTE key picks one of three fixed
 * addresses, and any other value falls back to DEFAULT_URL.
 */
package lanrenor;

import java.io.FileInputStream;
import java.util.Properties;

public class EnvironmentConfig {

	private static final String configFilePath = "configuracoes/env_tabble";

	public static final String DEFAULT_URL = "http://www.sped.fazenda.gov.br/spedtabelas/WsConsulta/WsConsulta.asmx";

	public EnvironmentConfig() {
	}

	public static String getWsUrl() {
		String url = readProperty("URL");
		// If the file cannot be loaded, readProperty returns an empty string, so the length check
		// sends control on to the environment lookup.
		if (url != null && url.length() > 0)
			return url;
		String ambiente = readAmbiente();

		if (ambiente != null) {
			if (ambiente.equals("DESENVOLVIMENTO"))
				return "http://203.0.113.10/spedtabelas005/wsconsulta/WsConsulta.asmx";
			if (ambiente.equals("TESTES"))
				return "http://203.0.113.55/spedtabelas/WsConsulta/WsConsulta.asmx";
			if (ambiente.equals("PRODUCAO"))
				return "http://www.sped.fazenda.gov.br/spedtabelas/WsConsulta/WsConsulta.asmx";
		}

		return DEFAULT_URL;
	}

	public static String readAmbiente() {
		return readProperty("AMBIENTE");
	}

	private static String readProperty(String chave) {

		Properties props = new Properties();

		try (FileInputStream arquivo = new FileInputStream(configFilePath)) {
			props.load(arquivo);
		} catch (Exception ex) {
			return "";
		}

		return props.getProperty(chave);
	}
}
