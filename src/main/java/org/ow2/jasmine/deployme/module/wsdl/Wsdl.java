/*
 * Wsdl is a deployment module that accepts a WsdlPublisherType configuration and copies its
 * directory and file name into a JonasConfigurator under the service name "wsdl-publisher". Each
 * public method checks a flag and either calls its private do* method directly or wraps that call
 * with onEntry, onExit and onError notifications to an InstanceManager. The flags are set only
 * when a non-null manager is passed to the private constructor. The public no-arg constructor
 * leaves them false, so calls run without notifications.
 */
package org.ow2.jasmine.deployme.module.wsdl;

import java.util.Set;

import org.apache.felix.ipojo.ComponentInstance;
import org.apache.felix.ipojo.InstanceManager;
import org.apache.felix.ipojo.Pojo;
import org.ow2.jasmine.deployme.api.modules.UnsupportDeploymeModuleException;
import org.ow2.jasmine.deployme.module.AbstractDeploymeModule;
import org.ow2.jasmine.deployme.v2.generated.WsdlPublisherType;
import org.ow2.jonas.tools.configurator.api.JonasConfigurator;

public class Wsdl extends AbstractDeploymeModule implements Pojo {
    /**
     * Stays null when the object is built with the no-arg constructor; getComponentInstance
     * returns this same reference.
     */
    private InstanceManager instanceManager;

    public static final String JONAS_SERVICE = "wsdl-publisher";

    /**
     * Passing null makes _setInstanceManager return early, so every public method calls its do*
     * method directly.
     */
    public Wsdl() {
        this(null);
    }

    private Wsdl(InstanceManager instanceManager) {
        _setInstanceManager(instanceManager);
    }

    public boolean isSupport(Object conf) {
        if(!isSupportIntercepted) {
            return doIsSupport(conf);
        } else {
            try {
                // This method key must equal the string tested in _setInstanceManager, or the flag
                // is never set and no notifications are sent.
                instanceManager.onEntry(this, "isSupport$java_lang_Object", new Object[] {conf});
                boolean result = doIsSupport(conf);
                instanceManager.onExit(this, "isSupport$java_lang_Object", Boolean.valueOf(result));
                return result;
            } catch(Throwable e) {
                instanceManager.onError(this, "isSupport$java_lang_Object", e);
                throw e;
            }
        }
    }

    private boolean doIsSupport(Object conf) {
        // A null conf yields false, because instanceof is false for null.
        return conf instanceof WsdlPublisherType;
    }

    public void applyConfiguration(JonasConfigurator jonasConfigurator, Object obj) throws UnsupportDeploymeModuleException {
        if(!applyConfigurationIntercepted) {
            doApplyConfiguration(jonasConfigurator, obj);
        } else {
            try {
                instanceManager.onEntry(this, "applyConfiguration$org_ow2_jonas_tools_configurator_api_JonasConfigurator$java_lang_Object", new Object[] {jonasConfigurator, obj});
                doApplyConfiguration(jonasConfigurator, obj);
                instanceManager.onExit(this, "applyConfiguration$org_ow2_jonas_tools_configurator_api_JonasConfigurator$java_lang_Object", null);
            } catch(Throwable e) {
                instanceManager.onError(this, "applyConfiguration$org_ow2_jonas_tools_configurator_api_JonasConfigurator$java_lang_Object", e);
                throw e;
            }
        }
    }

    private void doApplyConfiguration(JonasConfigurator jonasConfigurator, Object obj) throws UnsupportDeploymeModuleException {
        String directory;
        String filename;

        // This goes through the public isSupport, so with interception on, the manager also sees
        // an isSupport entry and exit nested inside applyConfiguration.
        if (isSupport(obj)) {
            WsdlPublisherType wsdlPublisherType = (WsdlPublisherType) obj;
            if (wsdlPublisherType != null) {
                directory = wsdlPublisherType.getDir();
                // A null field leaves that configurator setting untouched; for example, a dir with
                // a null filename sets only the directory.
                if (directory != null) {
                    jonasConfigurator.setWsdlPublisherFileDirectory(directory);
                }
                filename = wsdlPublisherType.getFilename();
                if (filename != null) {
                    jonasConfigurator.setWsdlPublisherFileName(filename);
                }
            }
        } else {
            // The message names the runtime class of the rejected object.
            throw new UnsupportDeploymeModuleException("Object " + obj.getClass().getName() + " is not support");
        }
    }

    public String getJOnASService() {
        if(!getJOnASServiceIntercepted) {
            return doGetJOnASService();
        } else {
            try {
                instanceManager.onEntry(this, "getJOnASService", new Object[] {});
                String result = doGetJOnASService();
                instanceManager.onExit(this, "getJOnASService", result);
                return result;
            } catch(Throwable e) {
                instanceManager.onError(this, "getJOnASService", e);
                throw e;
            }
        }
    }

    private String doGetJOnASService() {
        return JONAS_SERVICE;
    }

    /**
     * These flags default to false and are only switched on in _setInstanceManager.
     */
    private boolean isSupportIntercepted;
    private boolean applyConfigurationIntercepted;
    private boolean getJOnASServiceIntercepted;

    // Marks the methods the instance manager has registered for interception.
    private void _setInstanceManager(InstanceManager instanceManager) {
        if(instanceManager == null) {
            return;
        }

        this.instanceManager = instanceManager;
        this.instanceManager.getRegistredFields();

        // The keys are method names followed by parameter types, joined with $, with dots replaced
        // by underscores; for example, "isSupport$java_lang_Object".
        Set methods = this.instanceManager.getRegistredMethods();
        if(methods != null) {
            if(methods.contains("isSupport$java_lang_Object")) {
                isSupportIntercepted = true;
            }
            if(methods.contains("applyConfiguration$org_ow2_jonas_tools_configurator_api_JonasConfigurator$java_lang_Object")) {
                applyConfigurationIntercepted = true;
            }
            if(methods.contains("getJOnASService")) {
                getJOnASServiceIntercepted = true;
            }
        }
    }

    /**
     * Returns null when the object was built with the no-arg constructor.
     */
    public ComponentInstance getComponentInstance() {
        return instanceManager;
    }
}
