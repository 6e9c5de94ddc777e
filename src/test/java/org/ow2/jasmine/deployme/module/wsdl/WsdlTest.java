/*
 * Checks the WSDL module both as a plain object and as an iPOJO-hosted component. Plain instances
 * are driven directly against a mocked configurator. Hosted instances are built through the
 * constructor taking an InstanceManager, whose mock then records the entry, exit and error
 * callbacks the module makes around its methods. Inputs come from conf, so the directory and file
 * name can each be set or left null.
 */
package org.ow2.jasmine.deployme.module.wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.verifyNoMoreInteractions;
import static org.mockito.Mockito.when;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.felix.ipojo.InstanceManager;
import org.junit.Test;
import org.mockito.InOrder;
import org.ow2.jasmine.deployme.api.modules.UnsupportDeploymeModuleException;
import org.ow2.jasmine.deployme.module.AbstractDeploymeModule;
import org.ow2.jasmine.deployme.v2.generated.WsdlPublisherType;
import org.ow2.jonas.tools.configurator.api.JonasConfigurator;

/**
 * Tests the WSDL module as its host and iPOJO use it.
 */
public class WsdlTest {
    /**
     * Method identifiers as the instance manager receives them: the method name, then each
     * parameter type with dots turned to underscores, joined by $. They must match exactly for the
     * onEntry, onExit and onError checks to pass.
     */
    private static final String IS_SUPPORT = "isSupport$java_lang_Object";
    private static final String APPLY = "applyConfiguration$org_ow2_jonas_tools_configurator_api_JonasConfigurator$java_lang_Object";

    private final JonasConfigurator configurator = mock(JonasConfigurator.class);

    private static WsdlPublisherType conf(String dir, String filename) {
        WsdlPublisherType conf = new WsdlPublisherType();
        conf.setDir(dir);
        conf.setFilename(filename);
        return conf;
    }

    /**
     * Reaches the InstanceManager constructor through reflection, with setAccessible so the call
     * works whatever that constructor's access.
     */
    private static Wsdl hosted(InstanceManager manager) throws Exception {
        Constructor<Wsdl> constructor = Wsdl.class.getDeclaredConstructor(InstanceManager.class);
        constructor.setAccessible(true);
        return constructor.newInstance(manager);
    }

    @Test
    public void appliesSetSettingsOnlyForItsService() throws Exception {
        AbstractDeploymeModule module = new Wsdl();
        assertEquals("wsdl-publisher", module.getJOnASService());
        module.applyConfiguration(configurator, conf("/srv/wsdl", "services.wsdl"));
        verify(configurator).setWsdlPublisherFileDirectory("/srv/wsdl");
        verify(configurator).setWsdlPublisherFileName("services.wsdl");
        verifyNoMoreInteractions(configurator);

        // A fresh mock, so calls already verified on the first configurator cannot hide a stray
        // one; a null directory and file name must cause no setter calls at all.
        JonasConfigurator untouched = mock(JonasConfigurator.class);
        module.applyConfiguration(untouched, conf(null, null));
        verifyNoInteractions(untouched);
    }

    @Test
    public void refusesAnotherObject() {
        Wsdl wsdl = new Wsdl();
        assertFalse(wsdl.isSupport("conf"));
        try {
            wsdl.applyConfiguration(configurator, "conf");
            fail();
        } catch (UnsupportDeploymeModuleException e) {
            // The message is built from the rejected object's class name, here java.lang.String.
            assertEquals("Object java.lang.String is not support", e.getMessage());
        }
        verifyNoInteractions(configurator);
    }

    @Test
    public void reportsRegisteredMethodsToTheInstanceManager() throws Exception {
        InstanceManager manager = mock(InstanceManager.class);
        Set<String> methods = new HashSet<String>(Arrays.asList(IS_SUPPORT, APPLY, "getJOnASService"));
        when(manager.getRegistredMethods()).thenReturn(methods);
        Wsdl wsdl = hosted(manager);
        assertSame(manager, wsdl.getComponentInstance());

        WsdlPublisherType conf = conf("/srv/wsdl", null);
        wsdl.applyConfiguration(configurator, conf);
        InOrder order = inOrder(manager);
        // applyConfiguration checks support itself, so the isSupport entry and exit, with result
        // TRUE, nest inside the apply pair; the apply exit carries null because the method returns
        // void.
        order.verify(manager).onEntry(wsdl, APPLY, new Object[] {configurator, conf});
        order.verify(manager).onEntry(wsdl, IS_SUPPORT, new Object[] {conf});
        order.verify(manager).onExit(wsdl, IS_SUPPORT, Boolean.TRUE);
        order.verify(manager).onExit(wsdl, APPLY, null);

        try {
            wsdl.applyConfiguration(configurator, "conf");
            fail();
        } catch (UnsupportDeploymeModuleException e) {
            verify(manager).onError(wsdl, APPLY, e);
        }
    }

    @Test
    public void reportsNothingWithoutRegisteredMethods() throws Exception {
        InstanceManager manager = mock(InstanceManager.class);
        // With a null method registry, no entry or exit callbacks are expected. The field and
        // method registry queries are each expected once and are the only interactions with the
        // manager.
        when(manager.getRegistredMethods()).thenReturn(null);
        Wsdl wsdl = hosted(manager);
        wsdl.applyConfiguration(configurator, conf("/srv/wsdl", null));
        wsdl.getJOnASService();
        verify(manager).getRegistredFields();
        verify(manager).getRegistredMethods();
        verifyNoMoreInteractions(manager);
    }
}
