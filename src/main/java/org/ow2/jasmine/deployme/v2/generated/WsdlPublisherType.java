package org.ow2.jasmine.deployme.v2.generated;

/**
 * WSDL publisher configuration handed in by the host: the directory and the file name to publish to.
 */
public class WsdlPublisherType {
    /**
     * Either field may be null; the tests show both null reaching no configurator setting.
     */
    private String dir;
    private String filename;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
