/**
 * Empty class; the menu creates an instance and discards it.
 */
public class listaDados {
}
