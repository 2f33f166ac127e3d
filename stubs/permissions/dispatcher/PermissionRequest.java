// Stand-in for PermissionsDispatcher (org.permissionsdispatcher:permissionsdispatcher 4.x), which no
// registry serves: the request handed to rationale callbacks.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
