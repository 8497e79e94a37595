/* Stand-in for the speech NLS SDK's synthesis result (the cloud never answers one here). */
package speech.nls.net.client.session;

public class AsrResult {
}
