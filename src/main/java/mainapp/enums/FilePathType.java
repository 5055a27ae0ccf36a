/*
 * Names the three per-student entries inside the compilation working folder.
 */
package mainapp.enums;

/** Types of the file paths that a module uses for a student's program. */
public enum FilePathType {
    SOURCE_CODE, INPUT_OUTPUT, OUTPUT
}
