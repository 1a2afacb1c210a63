/*
 * Names the app's pages, each constant carrying a label string.
 */
package app.base;

public enum PageName {
    Dismiss("Dismiss"),
    Landing("Landing"),
    Login("Login"),
    Home("Home"),
    Content("Content"),
    Location("Location"),
    LocationGoogle("LocationGoogle"),
    LocationBaidu("LocationBaidu"),
    LocationList("LocationList"),
    Payment("Payment"),
    PaymentList("PaymentList"),
    PaymentHistory("PaymentHistory"),
    QRCode("QRCode"),
    Setting("Setting"),
    NewsList("NewsList"),
    Profile("Profile"),
    ContactUs("ContactUs"),
    FAQList("FAQList"),
    AddElder("AddElder"),
    EditElder("EditElder");

    /**
     * Every label is spelled exactly like its constant, so label equals name() for each; renaming
     * a constant without updating its label breaks that match.
     */
    public final String label;
    PageName(String label) {
        this.label = label;
    }
}
