package lanrenor;

import br.gov.tordetra.atualizartabela.xmlbind.sistema.Pacote;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Compara os metadados do serviço de tabelas com os locais e transfere as tabelas
 * desatualizadas.
 */
public class GerenciadorAtualizacaoTabelas {

	private static GerenciadorAtualizacaoTabelas instancia;

	private GerenciadorAtualizacaoTabelas() { }

	public static GerenciadorAtualizacaoTabelas getInstancia() {
		if (instancia == null)
			instancia = new GerenciadorAtualizacaoTabelas();
		return instancia;
	}

	/**
	 * Consulta o serviço, escolhe as tabelas desatualizadas (pela tela, quando escolher, ou entre
	 * as tabelas informadas) e as transfere.
	 * @return As tabelas transferidas, agrupadas por pacote.
	 */
	public List<Pacote> atualizarTabelas(boolean escolher, TableSelectionView view, TransferMonitor monitor, List<Tabela> tabelas)
			throws FetchException, ServiceException {
		try {
			String codSistema = ConfigLoader.getInstance().getConfiguration().getCodSistema();
			String urlServico = EnvironmentConfig.getWsUrl();
			// The download address is the body of the reply, decoded as UTF-8 and trimmed of
			// surrounding whitespace such as a final newline.
			String urlDownload = new String(consultar(urlServico + "/consultarUrlDownload"), "UTF-8").trim();
			// The system code is URL-encoded, so spaces or symbols in it cannot break the query.
			byte[] metadados = consultar(urlServico + "/consultarMetadados?codSistema=" + URLEncoder.encode(codSistema, "UTF-8"));
			TableMetadataReader remoto = new TableMetadataReader(
					XmlParser.getInstance().parse(new ByteArrayInputStream(metadados), true));
			remoto.setDownloadUrl(urlDownload);

			TableMetadata local = TableMetadata.getInstance();
			// The local metadata is updated from the service before any table is compared.
			local.removeMissingTables();
			local.replaceTipos(remoto.getTables().getTipos());

			List<Tabela> desatualizadas = new ArrayList<Tabela>();
			for (Tabela tabela : remoto.listAllTables()) {
				// With escolher every remote table is considered. Otherwise only the tables in the
				// given list are, matched through contains and therefore equals.
				if ((escolher || tabelas.contains(tabela)) && isDesatualizada(local, tabela))
					desatualizadas.add(tabela);
			}
			// When nothing is out of date, the view's selection is cleared and an empty list is
			// returned without any transfer.
			if (desatualizadas.isEmpty()) {
				view.clearSelection();
				return new ArrayList<Pacote>();
			}

			List<Tabela> escolhidas = desatualizadas;
			if (escolher) {
				view.setPackages(agrupar(remoto, desatualizadas));
				escolhidas = view.getTables();
				// A null or empty choice transfers nothing and returns an empty list.
				if (escolhidas == null || escolhidas.isEmpty())
					return new ArrayList<Pacote>();
			}

			// The monitor learns the chosen tables before the transfer starts.
			monitor.setTables(escolhidas);
			new TableTransferTask(remoto, escolhidas, monitor).prepararTransferencia();
			view.refresh();
			return agrupar(remoto, escolhidas);
		} catch (AppException e) {
			throw new FetchException(e);
		} catch (IOException e) {
			throw new ServiceException("Erro ao consultar o serviço de tabelas", e);
		}
	}

	/**
	 * Desatualizada quando falta nos metadados locais, tem lá outra versão ou seu arquivo não é
	 * válido.
	 */
	private boolean isDesatualizada(TableMetadata local, Tabela remota) {
		Tabela tabelaLocal = local.findTable(remota.getPacotePai().getCod(), remota.getCodTipo());
		// Any difference in version counts, whether older or newer.
		return tabelaLocal == null || tabelaLocal.getVersao() != remota.getVersao() || !local.isTableValid(tabelaLocal);
	}

	/**
	 * Uma cópia de cada pacote remoto com apenas as tabelas dadas, na ordem do serviço.
	 */
	private List<Pacote> agrupar(TableMetadataReader remoto, List<Tabela> tabelas) {
		List<Pacote> grupos = new ArrayList<Pacote>();
		for (Pacote pacote : remoto.getTables().getPacotes()) {
			List<Tabela> doPacote = new ArrayList<Tabela>();
			for (Tabela tabela : pacote.getTabelas()) {
				// Keeps the service's order of packages and tables, not the order of the given
				// list.
				if (tabelas.contains(tabela))
					doPacote.add(tabela);
			}
			if (!doPacote.isEmpty()) {
				Pacote grupo = pacote.clone();
				grupo.setTabelas(doPacote);
				grupos.add(grupo);
			}
		}
		return grupos;
	}

	/**
	 * GET no serviço; falha de conexão ou resposta diferente de 200 dá ServiceException.
	 */
	private byte[] consultar(String url) throws ServiceException, IOException {
		HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
		try {
			int codigo = conexao.getResponseCode();
			// Any status other than 200, 204 included, fails.
			if (codigo != HttpURLConnection.HTTP_OK)
				throw new ServiceException("O serviço de tabelas respondeu " + codigo + " para " + url);
			InputStream entrada = conexao.getInputStream();
			ByteArrayOutputStream resposta = new ByteArrayOutputStream();
			byte[] buffer = new byte[TableFileStore.BUFFER_SIZE];
			int lidos;
			while ((lidos = entrada.read(buffer)) != -1)
				resposta.write(buffer, 0, lidos);
			return resposta.toByteArray();
		} finally {
			// Disconnects even when the status check throws.
			conexao.disconnect();
		}
	}

}
