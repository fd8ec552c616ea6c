/*
 * JAXB registry for the configuracao package: it gives JAXB a way to build Configuracao instances
 * and declares the namespaced configuracao element that wraps one.
 */
package br.gov.tordetra.atualizartabela.xmlbind.configuracao;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
	
    private final static QName _configuracao_QNAME = new QName("http://www.sped.fazenda.gov.br/SPED/Fiscal/PVA/Configuracao", "configuracao");
    
	public ObjectFactory() {}

    public Configuracao createConfiguracao() { return new Configuracao(); }

    /**
     * Scope is null, so the declared element is global.
     */
    @XmlElementDecl(namespace = "http://www.sped.fazenda.gov.br/SPED/Fiscal/PVA/Configuracao", name = "configuracao")
    public JAXBElement<Configuracao> createConfiguracao(Configuracao value) { return new JAXBElement<Configuracao>(_configuracao_QNAME, Configuracao.class, null, value); }

}
