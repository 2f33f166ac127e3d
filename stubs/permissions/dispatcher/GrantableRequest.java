// Stand-in for PermissionsDispatcher (org.permissionsdispatcher:permissionsdispatcher 4.x), which no
// registry serves: a pending request the generated dispatchers grant once the permissions arrive.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
