package org.ow2.jasmine.deployme.module;

import org.ow2.jasmine.deployme.api.modules.UnsupportDeploymeModuleException;
import org.ow2.jonas.tools.configurator.api.JonasConfigurator;

/**
 * Deployme module as the host calls it: it tells which configuration objects it supports and
 * copies a supported one into a JOnAS configurator for its JOnAS service.
 */
public abstract class AbstractDeploymeModule {

    public abstract boolean isSupport(Object conf);

    /**
     * The WSDL tests expect an unsupported obj to throw before any configurator call.
     */
    public abstract void applyConfiguration(JonasConfigurator jonasConfigurator, Object obj) throws UnsupportDeploymeModuleException;

    /**
     * The WSDL module answers wsdl-publisher.
     */
    public abstract String getJOnASService();
}
