// Stand-in for PermissionsDispatcher's PermissionRequest (not on any registry).
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
