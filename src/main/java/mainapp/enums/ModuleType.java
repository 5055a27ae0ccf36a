/*
 * Module kinds; MainApp keys its providers by the last four.
 */
package mainapp.enums;

/** Types of the modules that MainApp identifies and starts. */
public enum ModuleType {
    GENERIC, FILE_FETCHING, CODE_COMPILATION, DUPLICATE_DETECTION, SOLUTION_SCORING
}
