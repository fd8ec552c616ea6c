package lanrenor;

import br.gov.tordetra.atualizartabela.mensagens.Mensagem;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Pacote;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Sistema;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabelas;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tipo;
import br.gov.tordetra.comum.util.ResourceLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Collection;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.w3c.dom.Document;

/**
 * Metadados, contidos em arquivo XML criptografado,
 * das tabelas disponíveis e de suas informações, como a versão.
 * 
 */
public class TableMetadata extends TableMetadataReader {
	/**
	 * Shared instance, created lazily by getInstance and replaced by every load().
	 */
	private static TableMetadata instance;		// singleton
	/**
	 * Path captured when the instance is built. The static methods read the configured path again
	 * on each call.
	 */
	private String metadataPath = ConfigLoader.getInstance().getConfiguration().getCaminhoMetadados();

	/**
	 * Cria os metadados a partir do documento DOM lido do arquivo.
	 */
	private TableMetadata(Document dom) throws MetadataException{
		super(dom);
	}

	
	/**
	 * Retorna uma instância única dos metadados.
	 * Se o arquivo indicado não existe, então um arquivo
	 * vazio é criado em seu lugar.
	 */
	public static final TableMetadata getInstance() throws MetadataException, AppRuntimeException {
		String caminhoArquivoMetadadosLocal = ConfigLoader.getInstance().getConfiguration().getCaminhoMetadados();

		// The file is read only while no instance exists. After that, changes on disk are picked
		// up only by load() or by the reloads in the mutators.
		if (instance == null) {
			// A missing file is first replaced by an empty one, so load() always has something to
			// decrypt.
			if (!new File(caminhoArquivoMetadadosLocal).exists()){
				createDefault();
			}
			load();
		}
		
		return instance;
	}
	
	/**
	 * Cria em disco um arquivo de metadados vazio,
	 * com o código do sistema configurado.
	 */
	private static void createDefault() throws AppRuntimeException{
		String caminhoArquivoMetadadosLocal = ConfigLoader.getInstance().getConfiguration().getCaminhoMetadados(); 

		// garantir que exista o diretorio
		new File(caminhoArquivoMetadadosLocal).getParentFile().mkdirs();
		
		// The default file holds only the configured system code and an empty Tabelas element.
		Sistema s = new Sistema();
		s.setCod(ConfigLoader.getInstance().getConfiguration().getCodSistema());
		Tabelas t = new Tabelas();
		s.setTabelas(t);
		
		// cria o arquivo de metadados vazio em disco
		writeMetadataFile(caminhoArquivoMetadadosLocal, s);
	}
		
	
	/**
	 * Carrega a instância única dos metadados a partir do arquivo.
	 */
	public static final void load() throws MetadataException {
		// Builds a new instance from disk. References to the previous instance keep its old data.
		Document dom = readDocument();
		instance = new TableMetadata(dom);
	}


	
	/**
	 * Descriptografa e lê o arquivo de metadados como um documento DOM.
	 */
	private static Document readDocument() throws MetadataException {
		try {
			String caminhoArquivoMetadadosLocal = ConfigLoader.getInstance().getConfiguration().getCaminhoMetadados();

			// All read failures below become MetadataException with the same message.
			byte[] bytesMetadados = MetadataCrypto.decrypt(ResourceLoader.openStream(caminhoArquivoMetadadosLocal));
			ByteArrayInputStream bais = new ByteArrayInputStream(bytesMetadados);
			return XmlParser.getInstance().parse(bais, true);
		} catch (XmlParserException e) {
			throw new MetadataException(Mensagem.MSG_INT_ERRO_LER_METADADOS_TABELAS, e);
		} catch (FileNotFoundException e) {
			throw new MetadataException(Mensagem.MSG_INT_ERRO_LER_METADADOS_TABELAS, e);
		} catch (ResourceException e) {
			throw new MetadataException(Mensagem.MSG_INT_ERRO_LER_METADADOS_TABELAS, e);
		}
	}
	
	/**
	 * Relê o arquivo de metadados e recarrega a estrutura em memória.
	 */
	private void reload() throws MetadataException {
		// Rebuilds the in-memory structure from the file, discarding unsaved changes to system.
		Document dom = readDocument();
		setSystem(dom);
	}
	
	
	/**
	 * Gera arquivo XML com o conjunto de tabelas disponíveis.
	 * Realiza a criptografia do arquivo gerado utilizando
	 * algoritmo DES simétrico. 
	 * 
	 *  @param path
	 *  	Caminho onde será salvo o arquivo de metadados gerado.
	 * 
	 *  @param sistema
	 * 		Estrutura de dados contendo os metadados a serem gravados em arquivo.
	 */
	private static void writeMetadataFile(String path, Sistema sistema) throws AppRuntimeException {
		String name = Sistema.class.getPackage().getName();
		FileOutputStream stream = null;

		try {
			// An unusable path is refused before anything is serialized, so the existing file is
			// left untouched.
			if (!new PathChecker(path).check()){
				throw new AppRuntimeException(Mensagem.MSG_INT_ERRO_GERAR_METADADOS_LOCAL);
			}

			// Cria o documento XML com base na estrutura de tabelas
			Document document = XmlMarshaller.marshal(name, sistema);
			ByteArrayOutputStream xmlStream = new ByteArrayOutputStream();
			XmlSerializer.getInstance().serialize(xmlStream, document, XmlOptions.DEFAULT_OPTIONS);
			// The encrypted payload is built fully in memory before the file is opened. A
			// serialization or cipher failure therefore leaves the old file as it was.
			ByteArrayOutputStream encryptedStream = MetadataCrypto.encrypt(xmlStream.toByteArray());
			stream = new FileOutputStream(path);
			stream.write(encryptedStream.toByteArray());
		} catch (Exception e) {
			throw new AppRuntimeException(Mensagem.MSG_INT_ERRO_GERAR_METADADOS_LOCAL, e);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	
	/**
	 * Salva alterações na estrutura de metadados em arquivo.
	 * Em caso de falha, recarrega os metadados do arquivo e relança a exceção.
	 * @param caminhoArquivoMetadadosLocal Caminho do arquivo de metadados.
	 * @param sistema A estrutura de metadados.
	 * @throws MetadataException 
	 * @throws AppRuntimeException 
	 */
	private final void saveSafely(String caminhoArquivoMetadadosLocal, Sistema sistema) throws MetadataException, AppRuntimeException {
		// After a failed write, memory is reloaded from disk so that it matches the file, then the
		// write error is rethrown. If the reload itself fails, its MetadataException is thrown
		// instead.
		try {
			writeMetadataFile(caminhoArquivoMetadadosLocal, sistema);
		} catch (AppRuntimeException e) {
			reload();
			throw e;
		}
	}

	
	/**
	 * Implementação simples de processo
	 * de criptografia de dados em arquivo local.
	 */
	public static class MetadataCrypto {
		/**
		 * Size of the wrapped key stored at the end of the file. decrypt splits the file at this
		 * many bytes from the end.
		 */
		private static int keyLength = 16;
		private static String desAlgorithm = "DES";
		private static String desedeAlgorithm = "DESede";
		private static String provider = "SunJCE";
		/**
		 * Read once at class initialization. It stays null for the life of the class if the
		 * /tabelak resource cannot be read.
		 */
		private static SecretKey wrappingKey = loadWrappingKey();

		/**
		 * Lê a chave de encapsulamento serializada no recurso /tabelak.
		 * Retorna null se a leitura falhar.
		 */
		private static SecretKey loadWrappingKey() {
			try {
				return (SecretKey)new ObjectInputStream(TableMetadata.class.getResourceAsStream("/tabelak")).readObject();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Criptografa o arquivo XML, e concatena a
		 * chave utilizada na encriptação, encapsulada, ao arquivo gerado.
		 * @param dadosCriptografar
		 * 		Conteúdo a ser criptografado.
		 */
		private static final ByteArrayOutputStream encrypt(byte[] dadosCriptografar) throws AppRuntimeException {
			// Each write uses a new random DES key, so two writes of the same XML differ. Output
			// layout: DES ciphertext, then the DESede-wrapped DES key.
			ByteArrayOutputStream byteArrayFinal = new ByteArrayOutputStream();
			byte[] chave = null;
			byte[] dadosCrips = null;
			Cipher cryp = null;
			SecretKey sKey = null;

			try{
				cryp = Cipher.getInstance(desAlgorithm, provider);
				sKey = KeyGenerator.getInstance(desAlgorithm, provider).generateKey();
				cryp.init(Cipher.ENCRYPT_MODE, sKey);
			} catch(Exception e) {
				e.printStackTrace();
			}

			try {	
				// criptografa os bytes
				dadosCrips = cryp.doFinal(dadosCriptografar);
				byteArrayFinal.write(dadosCrips);

				// troca para outro algoritmo para encapsular a chave
				cryp = Cipher.getInstance(desedeAlgorithm, provider);

				// inicializa o cifrador para encapsular a chave DES com a chave wrappingKey
				cryp.init(Cipher.WRAP_MODE, wrappingKey);
				// The wrapped key must follow the ciphertext, because decrypt reads it from the
				// tail.
				chave = cryp.wrap(sKey);
				byteArrayFinal.write(chave);

				byteArrayFinal.flush();
				// Closing a ByteArrayOutputStream has no effect. The caller can still call
				// toByteArray().
				byteArrayFinal.close();

			} catch (InvalidKeyException e) {
				throw new AppRuntimeException(Mensagem.MSG_INT_ERRO_GERAR_METADADOS_LOCAL, e);
			} catch (IllegalBlockSizeException e) {
				throw new AppRuntimeException(Mensagem.MSG_INT_ERRO_GERAR_METADADOS_LOCAL, e);
			} catch (BadPaddingException e) {
				throw new AppRuntimeException(Mensagem.MSG_INT_ERRO_GERAR_METADADOS_LOCAL, e);
			} catch (IOException e) {
				throw new AppRuntimeException(Mensagem.MSG_INT_ERRO_GERAR_METADADOS_LOCAL, e);
			} catch (NoSuchAlgorithmException e) {
				throw new AppRuntimeException(Mensagem.MSG_INT_ERRO_GERAR_METADADOS_LOCAL, e);
			} catch (NoSuchProviderException e) {
				throw new AppRuntimeException(Mensagem.MSG_INT_ERRO_GERAR_METADADOS_LOCAL, e);
			} catch (NoSuchPaddingException e) {
				throw new AppRuntimeException(Mensagem.MSG_INT_ERRO_GERAR_METADADOS_LOCAL, e);
			}

			return byteArrayFinal;
		}

		
		/**
		 * Recebe o buffer do arquivo inteiro. Separa o metadados criptografado da chave,
		 * e tenta descriptografar o valor. Retorna o XML no formato de vetor de bytes.
		 * @param bufferMetadadosCriptografadoCompleto
		 * 		Conteúdo original do arquivo de metadados criptografados.
		 * @return O arquivo de metadados descriptografados.
		 */
		private static final byte[] decrypt(InputStream bufferMetadadosCriptografadoCompleto) throws MetadataException {
			// Expects the layout encrypt writes: all bytes but the last keyLength are ciphertext,
			// and the last keyLength bytes are the wrapped key. Example: a 1,040-byte file gives
			// 1,024 ciphertext bytes and 16 key bytes.
			byte[] chaveCriptografia = new byte[keyLength];
			byte[] metadadosCriptografado = null;

			try {
				// Separa o XML criptografado da chave
				metadadosCriptografado = new byte[bufferMetadadosCriptografadoCompleto.available()-keyLength];
				bufferMetadadosCriptografadoCompleto.read(metadadosCriptografado, 0, bufferMetadadosCriptografadoCompleto.available()-keyLength);
				bufferMetadadosCriptografadoCompleto.read(chaveCriptografia, 0, bufferMetadadosCriptografadoCompleto.available());

				Cipher cryp = null;
				SecretKey sKey = null;

				// Order matters: the DES key is first unwrapped with the DESede wrapping key, and
				// only then used to decrypt the body.
				cryp = Cipher.getInstance(desedeAlgorithm, provider);
				cryp.init(Cipher.UNWRAP_MODE, wrappingKey);
				sKey = (SecretKey) cryp.unwrap(chaveCriptografia, desAlgorithm, Cipher.SECRET_KEY);
				cryp = Cipher.getInstance(desAlgorithm, provider);
				cryp.init(Cipher.DECRYPT_MODE, sKey);
				return cryp.doFinal(metadadosCriptografado);
			} catch (InvalidKeyException e) {
				throw new MetadataException(Mensagem.MSG_INT_ERRO_LER_METADADOS_TABELAS, e);
			} catch (NoSuchAlgorithmException e) {
				throw new MetadataException(Mensagem.MSG_INT_ERRO_LER_METADADOS_TABELAS, e);
			} catch (NoSuchProviderException e) {
				throw new MetadataException(Mensagem.MSG_INT_ERRO_LER_METADADOS_TABELAS, e);
			} catch (NoSuchPaddingException e) {
				throw new MetadataException(Mensagem.MSG_INT_ERRO_LER_METADADOS_TABELAS, e);
			} catch (IllegalBlockSizeException e) {
				throw new MetadataException(Mensagem.MSG_INT_ERRO_LER_METADADOS_TABELAS, e);
			} catch (BadPaddingException e) {
				throw new MetadataException(Mensagem.MSG_INT_ERRO_LER_METADADOS_TABELAS, e);
			} catch (IOException e) {
				throw new MetadataException(Mensagem.MSG_INT_ERRO_LER_METADADOS_TABELAS, e);
			}
		}
	}
	
	
	/**
	 * Checks only the path captured at construction. The file contents are not read.
	 */
	public final boolean isValid(){
		if (new PathChecker(metadataPath).check()){
			return true;
		} else {
			return false;
		}
	}
	
	public final void release(){
	}
	
	
	/**
	 * Verifica a existência de cada um dos arquivos de tabela localmente e,
	 * conforme o resultado, atualiza o xml de metadados removendo as referencias a arquivos que
	 * nao existam.
	 * @throws AppRuntimeException 
	 * @throws MetadataException 
	 */
	public final void removeMissingTables() throws MetadataException, AppRuntimeException {
		// Reloads first so the edit starts from the file contents rather than from memory.
		reload();

		List<Tabela> tabelasDoMetadados = listAllTables();
		for (Tabela tabelaDoMetadados : tabelasDoMetadados){
			if (!new File(getLocalPath(tabelaDoMetadados)).exists()){
				// Only the entry in its parent package is dropped. No file is touched.
				tabelaDoMetadados.getPacotePai().getTabelas().remove(tabelaDoMetadados);
			}
		}

		saveSafely(metadataPath, system);	// atualiza no disco
	}
	

	/**
	 * Atualiza os metadados com base na lista de pacotes recebida.
	 * Remove os arquivos de tabela antigos, se necessário.
	 * @param pacotesComAtualizacao Pacotes com atualizações para serem adicionados.
	 * @throws MetadataException 
	 * @throws AppRuntimeException 
	 */
	public final void mergeUpdatedPackages(Collection<Pacote> pacotesComAtualizacao) throws MetadataException, AppRuntimeException{
		// Reloads first so that the merge is applied to the file contents.
		reload();

		for (Pacote metadadosPacoteRemoto : pacotesComAtualizacao){
			Pacote pacoteLocal = findPackage(metadadosPacoteRemoto.getCod());
			
			// existe o pacote local, entao lidar com as tabelas internas
			if (pacoteLocal != null) {
				// Remote tables are matched to local ones by codTipo within the same package code.
				for (Tabela metadadosTabelaRemoto : metadadosPacoteRemoto.getTabelas()) {
					List<Tabela> listaTabelasLocal = pacoteLocal.getTabelas();

					boolean existeTabelaLocal = false;
					Tabela tabelaLocal = null;
					
					for (Tabela tabela : listaTabelasLocal) {
						if (tabela.getCodTipo().equals(metadadosTabelaRemoto.getCodTipo())) {
							tabelaLocal = tabela;
							existeTabelaLocal = true;
							break;
						}
					}
					if (!existeTabelaLocal) {
						pacoteLocal.getTabelas().add(metadadosTabelaRemoto);
					} 
					else {
						// The local entry is replaced rather than updated, so the stored record is
						// the remote object with all its fields.
						listaTabelasLocal.remove(tabelaLocal);
						
						// A changed version deletes the old table file. hasFile then reports the
						// table as missing until it is downloaded again.
						if (tabelaLocal.getVersao() != metadadosTabelaRemoto.getVersao() ) {
							deleteTableFile(tabelaLocal);
						}				
						listaTabelasLocal.add(metadadosTabelaRemoto);
					}
				}
			}
			// se o pacote nao existe, basta adiciona-lo
			else {
				// A clone is stored rather than the remote package object itself.
				Pacote metadadosPacoteLocal = metadadosPacoteRemoto.clone();
				getTables().getPacotes().add(metadadosPacoteLocal);
			}
		}

		// Persistir atualização da estrutura de metadados em arquivo
		saveSafely(metadataPath, system);
	}

	
	/**
	 * Remove do sistema de arquivos um arquivo de tabela.
	 */
	private void deleteTableFile(Tabela t){
		// The result of delete() is not checked, so a file that is already absent is not an error.
		String caminhoArquivo = getLocalPath(t);
		
		// remove fisicamente o arquivo da tabela
		new File(caminhoArquivo).delete();
	}

	
	public final void replaceTipos(List<Tipo> tipos) throws MetadataException, AppRuntimeException{
		// Replaces the whole type list after a reload and saves it.
		reload();
		getTables().setTipos(tipos);
		saveSafely(metadataPath, system);
	}


	public void removeTipo(Tipo tipo) throws MetadataException, AppRuntimeException {
		// Unlike the methods above, there is no reload first, so any changes already pending in
		// memory are saved as well.
		system.getTabelas().getTipos().remove(tipo);
	
		saveSafely(metadataPath, system);
	}
	
	public void removeTabela(Tabela tabela) throws MetadataException, AppRuntimeException {
		List<Pacote> pacotes = system.getTabelas().getPacotes();
		for(Pacote pacote:pacotes){
			// Packages are matched by code, not by identity, against the table's parent.
			if (pacote.getCod().equals(tabela.getPacotePai().getCod())){
				List<Tabela> tabelas = pacote.getTabelas();
				tabelas.remove(tabela);
			}
		}
		
		saveSafely(metadataPath, system);
	}
}
