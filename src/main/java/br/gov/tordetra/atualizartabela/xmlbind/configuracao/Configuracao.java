/*
 * JAXB binding for a root element named configuracao whose settings are all carried as XML
 * attributes. JAXB reads and writes each annotated field directly, and the getters and setters
 * only expose it to other code.
 */
package br.gov.tordetra.atualizartabela.xmlbind.configuracao;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Configuracao")
@XmlRootElement(name = "configuracao")
public class Configuracao {
	
	@XmlAttribute
	private String _id;
	
	@XmlAttribute
	private String _caminhoMetadados;
	
	@XmlAttribute
	private String _diretorioArquivos;
	
	/**
	 * Primitive, so it reads as false when the attribute is absent from the document.
	 */
	@XmlAttribute
	private boolean _verificarHash;
	
	@XmlAttribute
	private String _codSistema;
	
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
	
	public boolean isVerificarHash() {
		return _verificarHash;
	}
	
	public void setVerificarHash(boolean verificarHash) {
		_verificarHash = verificarHash;
	}
	
	public String getCodSistema() {
		return _codSistema;
	}
	
	public void setCodSistema(String codSistema) {
		_codSistema = codSistema;
	}

}
