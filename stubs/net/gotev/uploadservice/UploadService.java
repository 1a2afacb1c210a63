// Stand-in for the UploadService library (not served): only the NAMESPACE setting the app writes.
package net.gotev.uploadservice;

public class UploadService {
    public static String NAMESPACE;
}
