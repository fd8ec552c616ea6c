/*
 * Plain holder for a system's id, metadata path and file directory, each bound as an XML
 * attribute; it has no root-element annotation, so JAXB maps it only when it is reached from
 * another bound class or element declaration.
 */
package br.gov.tordetra.atualizartabela.xmlbind.configuracao;

import javax.xml.bind.annotation.XmlAttribute;

public class Sistema {
	
	@XmlAttribute
	private String _id;
	
	@XmlAttribute
	private String _caminhoMetadados;
	
	@XmlAttribute
	private String _diretorioArquivos;
	
	public String getId() {
		return _id;
	}
	
	public void setId(String id) {
		_id = id;
	}
	
	public String getCaminhoMetadados() {
		return _caminhoMetadados;
	}
	
	public void setCaminhoMetadados(String caminhoMetadados) {
		_caminhoMetadados = caminhoMetadados;
	}
	
	public String getDiretorioArquivos() {
		return _diretorioArquivos;
	}
	
	public void setDiretorioArquivos(String diretorioArquivos) {
		_diretorioArquivos = diretorioArquivos;
	}

}
