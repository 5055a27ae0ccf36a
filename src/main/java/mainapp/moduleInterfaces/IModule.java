package mainapp.moduleInterfaces;

import javafx.scene.Node;
import javafx.stage.Stage;

/**
 * <p>Root interface that all feature modules are directly derived from.</p>
 * This interface provides a GUI which main application calls to display and makes sure that a module is properly configured.
 * <br><br>
 * The following "Concrete" interfaces should be used to implement a module:
 * {@link IFileFetchingModule}, {@link ICodeCompilationModule}, {@link IDuplicateDetectionModule}, {@link ISolutionScoringModule}
 * <br><br>
 * The following Enum should be used:
 * {@link mainapp.enums.ModuleType#GENERIC}
 *
 * @see #isConfigured()
 * @see #moduleGUI(Stage, Runnable)
 */
public interface IModule{

    /**
     * Creates a GUI for the module to allow for easy configuration by the end user. <br>
     * <br>
     * The GUI is supposed to be shown in a standalone Stage. <br>
     *
     * @param stage JavaFX Stage which the modules provided GUI will be shown in.
     * @param onSceneExited a callback to run on GUI exit.
     * @return a JavaFX Node containing the configuration panel or GUI for this module.
     */
    Node moduleGUI(Stage stage, Runnable onSceneExited);

    /**
     * <p>Check to see if the module is fully configured and ready to be used by MainApp processing thread.</p>
     * Module is program/dll or other unit of functionality that can be run like a black box. <br>
     * To configure such module, you may request various arguments to be passed to a function call by the caller. <br>
     * These arguments can be used within the modules constructor or any of its other main functions, such as {@link ISolutionScoringModule#fetchInputFile(int, String)}. <br>
     * All of the necessary information about a module should be passed using its constructor, and module should be configured to use that information later on. <br>
     * Function call arguments are mainly used for the purposes of passing the current student name into the module or its function call to operate and validate that student.
     *
     * @return true or false as the configuration of this module.
     */
    boolean isConfigured();
}
