/*
 * Stand-in for the ksoap2 library, which no registry here serves: only the members that this app
 * calls, written from those calls.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/** Writes the request SoapObject as a SOAP 1.1 body and reads the reply back into SoapObjects. */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET style: the parameters take the method's namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first property of the reply's body element, or null when it has none. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        // Only the first property is returned here; ksoap2 itself returns a Vector of every
        // property when the body has more than one.
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    public byte[] createRequestData() throws Exception {
        Document doc = newBuilder().newDocument();
        Element envelope = doc.createElementNS(ENV, "soap:Envelope");
        doc.appendChild(envelope);
        Element body = doc.createElementNS(ENV, "soap:Body");
        envelope.appendChild(body);
        SoapObject request = (SoapObject) bodyOut;
        Element method = doc.createElementNS(request.namespace, request.name);
        body.appendChild(method);
        for (int i = 0; i < request.names.size(); i++) {
            Element param = dotNet ? doc.createElementNS(request.namespace, request.names.get(i))
                    : doc.createElement(request.names.get(i));
            Object value = request.values.get(i);
            // A null value becomes an empty element here, and no xsi:type attribute is written.
            // ksoap2 itself marks a null with a null="true" attribute and types each parameter
            // unless implicitTypes is set.
            param.setTextContent(value == null ? "" : value.toString());
            method.appendChild(param);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        transformer.transform(new DOMSource(doc), new StreamResult(out));
        return out.toByteArray();
    }

    public void parse(InputStream in) throws IOException {
        Element root;
        try {
            root = newBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("Unparsable reply: " + e.getMessage(), e);
        }
        Element body = child(root, "Body");
        Element content = body == null ? null : firstChild(body);
        if (content == null) {
            throw new IOException("Unparsable reply: no SOAP body");
        }
        if ("Fault".equals(content.getLocalName())) {
            bodyIn = new SoapFault(childText(content, "faultcode"), childText(content, "faultstring"));
        } else {
            bodyIn = read(content);
        }
    }

    /** An element with child elements becomes a SoapObject, a leaf its text, an empty one anyType{}. */
    private static Object read(Element element) {
        Element child = firstChild(element);
        String text = element.getTextContent();
        if (child == null && !text.isEmpty()) {
            // A leaf's text comes back as a plain String in this stub, where ksoap2 wraps it in a
            // SoapPrimitive.
            return text;
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (; child != null; child = nextSibling(child)) {
            object.addProperty(child.getLocalName(), read(child));
        }
        return object;
    }

    private static String childText(Element parent, String name) {
        Element child = child(parent, name);
        return child == null ? "" : child.getTextContent();
    }

    /** The first child element of that local name, or null. */
    private static Element child(Element parent, String name) {
        Element child = firstChild(parent);
        while (child != null && !name.equals(child.getLocalName())) {
            child = nextSibling(child);
        }
        return child;
    }

    private static Element firstChild(Node node) {
        Node child = node.getFirstChild();
        while (child != null && !(child instanceof Element)) {
            child = child.getNextSibling();
        }
        return (Element) child;
    }

    private static Element nextSibling(Node node) {
        Node next = node.getNextSibling();
        while (next != null && !(next instanceof Element)) {
            next = next.getNextSibling();
        }
        return (Element) next;
    }

    private static DocumentBuilder newBuilder() throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
