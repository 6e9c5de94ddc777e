package org.ow2.jasmine.deployme.api.modules;

/**
 * Thrown when a deployme module is asked to apply a configuration object it does not support.
 */
public class UnsupportDeploymeModuleException extends Exception {

    /**
     * The message is kept as given, and the WSDL tests compare it exactly.
     */
    public UnsupportDeploymeModuleException(String message) {
        super(message);
    }
}
