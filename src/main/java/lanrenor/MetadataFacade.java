package lanrenor;

import br.gov.tordetra.atualizartabela.xmlbind.sistema.Pacote;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class MetadataFacade {

	/**
	 * Obtem o objeto singleton de metadados.
	 */
	private static TableMetadata metadata() {
		// Turns the checked MetadataException into AppRuntimeException, so the query methods below
		// need no throws clause.
		try {
			return TableMetadata.getInstance();
		} catch (MetadataException e) {
			throw new AppRuntimeException(e);
		}
	}

	
	/**
	 * Carrega a configuração a partir do stream informado.
	 * @param arquivoConfiguracao
	 * 		Stream do arquivo de configuração.
	 * @throws ConfigException
	 */
	public static void configure(InputStream arquivoConfiguracao) throws ConfigException {
		ConfigLoader.peekInstance().loadFromStream(arquivoConfiguracao);
	}


	/**
	 * Inicializa o fluxo principal de atualização das tabelas.
	 * Recebe implementações da interface de seleção de
	 * atualizações e do monitor de progresso do download. 
	 *  @param seletorTabela
	 *  	Interface de escolha de tabelas a serem baixadas.
	 *  @param monitorTransferencia
	 *  	Monitor para exibição do progresso de atualização.
	 */
	public static List<Pacote> fetchUpdates(TableSelectionView seletorTabela, TransferMonitor monitorTransferencia)
			throws AppException, ServiceException {
		// The full flow passes true and no table list. fetchSelectedUpdates passes false and an
		// explicit list.
		try {
			return GerenciadorAtualizacaoTabelas.getInstancia().atualizarTabelas(true, seletorTabela, monitorTransferencia, null);
		} catch (FetchException e) {
			// Only an AppException cause is rethrown as is. Any other cause is wrapped in an
			// unchecked RuntimeException, dropping the FetchException layer.
			if (e.getCause() instanceof AppException) {
				throw (AppException) e.getCause();
			}

			throw new RuntimeException(e.getCause());
		}
	}

	
	/**
	 * Inicializa o fluxo de atualização apenas
	 * das tabelas informadas.
	 */
	public static List<Pacote> fetchSelectedUpdates(TableSelectionView seletorTabela, TransferMonitor monitor, List<Tabela> tabelas) 
			throws AppException, ServiceException {
		try {
			return GerenciadorAtualizacaoTabelas.getInstancia().atualizarTabelas(false, seletorTabela, monitor, tabelas);
		} catch (FetchException e) {
			throw (AppException) e.getCause();
		}
	}

	
	/**
	 * Pesquisa a tabela pelo codigo do pacote e do tipo.
	 * @return A referência para a tabela encontrada.
	 */
	public static Tabela findTable(String codPacote, String codTipo) {
		return metadata().findTable(codPacote, codTipo);
	}

	
	/**
	 * Obtém a lista de tabelas conforme o código de um pacote dado.
	 * @return A lista de tabelas do pacote, ou null quando não encontrar.
	 */
	public static List<Tabela> getTablesOfPackage(String codPacote) {
		// Returns null, not an empty list, when no package has that code.
		Pacote pacote = metadata().findPackage(codPacote);
		return (pacote != null) ? pacote.getTabelas() : null;
	}


	/**
	 * Recupera a lista de tabelas por um certo tipo, não importando o código do pacote.
	 * @return A lista de tabelas.
	 */
	public static List<Tabela> getTablesByType(String codTipo) {
		return metadata().findTablesByType(codTipo);
	}

	
	/**
	 * Obtém o pacote ao qual a tabela pertence, se houver.
	 * @return A referência para o pacote pai da tabela.
	 */
	public static Pacote getPackageOf(Tabela tabela) {
		return tabela.getPacotePai();
	}
	
	
	/**
	 * Obtém o caminho do arquivo
	 * para uma referência de tabela dada.
	 *  @param tabela A referência para a tabela em memória.
	 * @return O caminho do arquivo referenciado.
	 */
	public static String getFilePath(Tabela tabela) {
		return metadata().getLocalPath(tabela);
	}
	
	
	/**
	 * Retorna todas as tabelas disponíveis localmente,
	 * através dos metadados.
	 * @return A lista de todas as tabelas.
	 */
	public static List<Tabela> getAllTables() {
		return metadata().listExistingTables();
	}

	
	/**
	 * Informa se uma tabela é válida ou não.
	 * @return True se a tabela é válida; false se for null ou inválida.
	 */
	public static boolean isTableInstalled(Tabela tabela) {
		// Null is answered here and never reaches the metadata check.
		if (tabela == null)
			return false;

		return metadata().isTableValid(tabela);
	}

	
	/**
	 * True as soon as any table fails the metadata validity check.
	 */
	public static boolean hasPendingUpdate() {
		return !metadata().allTablesValid();
	}

	
	/**
	 * Verifica se uma determinada tabela tem
	 * seu respectivo arquivo em disco.
	 * @return True se o arquivo da tabela existe.
	 */
	public static boolean hasFile(Tabela tabela) {
		String caminhoArquivo = metadata().getLocalPath(tabela);
		// A table whose local path cannot be resolved counts as having no file.
		if (caminhoArquivo == null) {
			return false;
		}
		return new File(caminhoArquivo).exists();
	}

	
	/**
	 * Informa se os arquivos de todas as tabelas do sistema local existem.
	 * @return True se todas as tabelas possuem seus arquivos em disco.
	 */
	public static boolean allFilesPresent() {
		// Every table listed in the metadata is checked. An empty list yields true.
		List<Tabela> tabelas = metadata().listAllTables();
		for (Tabela t : tabelas) {
			if (!hasFile(t))
				return false;
		}
		return true;
	}

	
	/**
	 * Returns the ID from findTableId for the package and type pair, the same ID getTableById
	 * takes.
	 */
	public static int getVersion(String codPacote, String codTipo) {
		return metadata().findTableId(codPacote, codTipo);
	}

	
	/**
	 * Recupera a tabela conforme um ID dado.
	 * @param id O ID para o código pacote+tipo.
	 * @return A tabela conforme o ID dado.
	 */
	public static Tabela getTableById(int id) {
		return metadata().findTableById(id);
	}
}
