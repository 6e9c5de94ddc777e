package org.ow2.jasmine.deployme.module.wsdl;

import org.ow2.jasmine.deployme.module.AbstractDeploymeModule;
import org.ow2.jasmine.deployme.v2.generated.WsdlPublisherType;
import org.ow2.jonas.tools.configurator.api.JonasConfigurator;

/**
 * Does the host's part: creates the module, offers it a WSDL publisher configuration built from
 * the arguments (directory, then file name) and has it apply that configuration to a
 * configurator that only prints what it is told.
 */
public class WsdlExample {

    public static void main(String[] args) throws Exception {
        WsdlPublisherType conf = new WsdlPublisherType();
        // A missing argument leaves its field null rather than failing.
        conf.setDir(args.length > 0 ? args[0] : null);
        conf.setFilename(args.length > 1 ? args[1] : null);

        // Typed as the abstract module so that it is called only the way the host calls it.
        AbstractDeploymeModule module = new Wsdl();
        System.out.println("JOnAS service: " + module.getJOnASService());
        System.out.println("Supported: " + module.isSupport(conf));
        // The anonymous configurator must implement every interface method; it only prints, so
        // nothing is configured.
        module.applyConfiguration(new JonasConfigurator() {
            public void setWsdlPublisherFileDirectory(String directory) {
                System.out.println("WSDL publisher directory: " + directory);
            }

            public void setWsdlPublisherFileName(String filename) {
                System.out.println("WSDL publisher file name: " + filename);
            }
        }, conf);
    }
}
