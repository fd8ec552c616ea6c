/*
 * Enum of the updater's message templates; each constant keeps its text, and getMensagem exposes
 * it so that exceptions can fill any %s with String.format.
 */
package br.gov.tordetra.atualizartabela.mensagens;

import lanrenor.ProvedorMensagem;

/**
 * Mensagens do atualizador de tabelas; as que recebem argumento têm um %s.
 */
public enum Mensagem implements ProvedorMensagem {

	MSG_CDU_CONS_VER_TBL_OK("As tabelas estão atualizadas."),
	MSG_INT_ERRO_GERAR_METADADOS_LOCAL("Erro ao gerar o arquivo local de metadados das tabelas."),
	MSG_INT_ERRO_GRAVAR_TABELA("Erro ao gravar o arquivo de tabela %s."),
	/**
	 * Its %s receives the table file's full path, not the folder's, from
	 * ControleTransferenciaBase.prepararArquivo.
	 */
	MSG_INT_ERRO_GRAVAR_TABELA_CRIAR_DIRETORIO("Erro ao criar o diretório do arquivo de tabela %s."),
	MSG_INT_ERRO_LER_CONFIGURACAO("Erro ao ler a configuração do atualizador de tabelas."),
	MSG_INT_ERRO_LER_METADADOS_TABELAS("Erro ao ler os metadados das tabelas."),
	/**
	 * Its %s receives the table's identifier, in both verificarIntegridade and registrarTabela.
	 */
	MSG_INT_ERRO_TRANSFERIR_TABELA("Erro ao transferir a tabela %s.");

	private final String mensagem;

	private Mensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getMensagem() {
		return mensagem;
	}
}
