/*
 * Downloads an XML list of apps on a new low-priority thread, turns each item element into a
 * MoreApp, and passes the finished list to a callback. The URL comes from the "moreapps.url"
 * system property, with a built-in default. Each load replaces the apps field with a fresh list
 * and fills it item by item. The callback runs on that worker thread, not on the caller's thread.
 * Any exception during fetching or parsing is printed, and the callback is not called.
 */
package com.bravorix.coolmaster.data;

import com.bravorix.coolmaster.models.MoreApp;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MoreAppLoader {

    /**
     * Replaced by a new list on every load. If parsing fails partway through, this field keeps the
     * items read before the failure.
     */
    private List<MoreApp> apps;

    /**
     * Called once per load, on the loader's worker thread, and only after every item has parsed.
     */
    public interface LoadCallback {
        public void onLoaded(List<MoreApp> apps);
    }

    /**
     * Returns at once. A null callback still parses the XML and stores the result in apps.
     */
    public void loadMoreApps(final LoadCallback callback) {

        Thread thread = new Thread(new Runnable() {
            @Override public void run() {
                try {

                    URL url =
                            new URL(System.getProperty("moreapps.url", "https://moreapps.example/data.xml"));

                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    try {
                        // refuse DOCTYPE declarations so no external entities get resolved
                        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException ignored) {
                        // feature not supported by this parser
                    }

                    DocumentBuilder db = dbf.newDocumentBuilder();
                    Document document;
                    // Try-with-resources closes the stream even when parse throws.
                    try (InputStream stream = url.openStream()) {
                        document = db.parse(new InputSource(stream));
                    }
                    // Normalizing merges adjacent text nodes, so the first child of each element
                    // below holds its whole text.
                    document.getDocumentElement().normalize();

                    // Matches item elements at any depth, in document order.
                    NodeList items = document.getElementsByTagName("item");

                    apps = new ArrayList<MoreApp>();

                    for (int i = 0; i < items.getLength(); i++) {
                        MoreApp app = new MoreApp();
                        Element element = (Element) items.item(i);

                        // Each item needs name, cover and website elements that are not empty. A
                        // missing or empty one gives a NullPointerException, which the outer catch
                        // swallows, so that load delivers nothing.
                        NodeList names = element.getElementsByTagName("name");
                        Element line = (Element) names.item(0);
                        app.setName(line.getChildNodes().item(0).getNodeValue());

                        NodeList covers = element.getElementsByTagName("cover");
                        line = (Element) covers.item(0);
                        app.setCover(line.getChildNodes().item(0).getNodeValue());

                        NodeList websites = element.getElementsByTagName("website");
                        line = (Element) websites.item(0);
                        app.setWebsite("" + line.getChildNodes().item(0).getNodeValue());
                        // The category is an attribute of the website element. DOM returns an
                        // empty string when the attribute is absent.
                        app.setCategory("" + line.getAttribute("category"));

                        apps.add(app);
                    }

                    if (callback != null) {
                        callback.onLoaded(apps);
                    }
                } catch (Exception e) {
                    // Every failure ends here, including network, parser and missing-element
                    // errors.
                    System.out.println("XML Parsing Exception = " + e);
                }
            }
        });

        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }
}
