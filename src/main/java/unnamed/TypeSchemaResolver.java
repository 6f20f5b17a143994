package unnamed;

/**
 * Resolves schema information for a class.
 */
public interface TypeSchemaResolver {

  /**
   * @param clazz java class to be checked
   * @return whether the class is supported
   */
  boolean isSupported(Class<?> clazz);

  /**
   * @param clazz java class to be resolved
   * @return schema information for the class
   */
  SchemaInfo resolveSchema(Class<?> clazz);
}
