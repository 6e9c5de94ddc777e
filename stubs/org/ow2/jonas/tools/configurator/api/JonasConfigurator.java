// Stand-in for the JOnAS configurator interface, with only the settings the modules call; the
// host hands in its own configurator.
package org.ow2.jonas.tools.configurator.api;

/**
 * JOnAS configurator, reduced to the WSDL publisher settings.
 */
public interface JonasConfigurator {

    void setWsdlPublisherFileDirectory(String directory);

    void setWsdlPublisherFileName(String filename);
}
