/*
 * Holds a set of lower-case host names read once from a remote XML config, and answers whether a
 * URL's host is in it. The single instance is built when the class initialises, so the download
 * and parse run on, and block, whichever thread first touches the class.
 */
package wrapper.utilities;

import android.net.Uri;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class DomainChecker {
    private static final String XML_PATH = "https://cdn.example/static/mobile/app-config.xml";
    private static final DomainChecker INSTANCE = new DomainChecker();

    private HashSet<String> _urls = new HashSet<>();

    private DomainChecker() {

        try {
            URL url = new URL(XML_PATH);
            URLConnection con = url.openConnection();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Do not expand entity references from the downloaded document
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc;
            try (InputStream in = con.getInputStream()) {
                doc = builder.parse(in);
            }
            XPath xPath = XPathFactory.newInstance().newXPath();
            // Each urls element under /config/android/webview-urls contributes its text as one
            // URL.
            NodeList nodes = (NodeList) xPath.evaluate("/config/android/webview-urls/urls", doc.getDocumentElement(), XPathConstants.NODESET);
            for(int i = 0; i < nodes.getLength(); i++) {
                String domain = nodes.item(i).getTextContent();
                Uri u = Uri.parse(domain);
                // Entries that parse without a host, such as text lacking a scheme and //, are
                // skipped; lower-casing makes matching ignore case.
                if (u.getHost() != null) {
                    _urls.add(u.getHost().toLowerCase());
                }
            }

        } catch (Exception e) {
            // A network, parse or XPath failure is only printed; the set keeps the hosts added so
            // far, possibly none, and lookups then return false.
            e.printStackTrace();
        }
    }

    public static DomainChecker getInstance() { return INSTANCE;  }

    public Boolean LoadDomainLocally(String url) {

        Boolean result = false;

        Uri uri = Uri.parse(url);

        String host = uri.getHost();

        // A URL with no host, such as a relative path, never matches.
        if (host != null)
        {
            host = host.toLowerCase();
            result = _urls.contains(host);
        }

        return result;
    }
}
