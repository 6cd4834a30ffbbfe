// Stand-in for the Play service connection (obfuscated in the SDK): the bound service, null
// until connected, and the ids it gives each request.
package app.remote;

public class ServiceConnector {
    public RemoteService service;
    public int nextRequestId;
}
