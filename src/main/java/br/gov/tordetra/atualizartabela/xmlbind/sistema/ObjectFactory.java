package br.gov.tordetra.atualizartabela.xmlbind.sistema;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
	
    /**
     * The name says configuracao, but the element declared here is "sistema" in the metadata
     * namespace.
     */
    private final static QName _configuracao_QNAME = new QName("http://www.sped.fazenda.gov.br/sped/tabelas/metadados", "sistema");
    
	public ObjectFactory() {}

    public Sistema createSistema() { return new Sistema(); }

    /**
     * Despite the method name, this wraps a Sistema under the "sistema" QName.
     */
    @XmlElementDecl(namespace = "http://www.sped.fazenda.gov.br/sped/tabelas/metadados", name = "sistema")
    public JAXBElement<Sistema> createConfiguracao(Sistema value) { return new JAXBElement<Sistema>(_configuracao_QNAME, Sistema.class, null, value); }

}
