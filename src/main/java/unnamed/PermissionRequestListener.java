/*
 * Callback contract for checking the request code of a permission request.
 */
package unnamed;

public interface PermissionRequestListener {
  void validateRequestPermissionsRequestCode(int requestCode);
}
