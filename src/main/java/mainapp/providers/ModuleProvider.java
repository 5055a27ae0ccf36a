/*
 * Ties each module kind to an ID, a name, a description and a way of making the module. Each
 * provider hands out one instance, made on the first request and returned on every later one.
 * MainApp and the tests reach the modules through the four static providers, so configuring an
 * instance once affects every later use of that provider.
 */
package mainapp.providers;

import java.util.function.Supplier;
import mainapp.moduleFactoryInterfaces.*;
import mainapp.moduleInterfaces.*;
import mainapp.modules.*;

/** Identifies a module and makes its one instance; MainApp starts the modules through the providers below. */
public abstract class ModuleProvider<IModuleType extends IModule> implements IModuleFactory<IModuleType> {

    public static final FileFetchingModuleProvider FILE_FETCHING = new FileFetchingModuleProvider();
    public static final CodeCompilationModuleProvider CODE_COMPILATION = new CodeCompilationModuleProvider();
    public static final DuplicateDetectionModuleProvider DUPLICATE_DETECTION = new DuplicateDetectionModuleProvider();
    public static final SolutionScoringModuleProvider SOLUTION_SCORING = new SolutionScoringModuleProvider();

    private final String id, name, description;
    private final Supplier<IModuleType> maker;
    private IModuleType instance;

    ModuleProvider(String id, String name, String description, Supplier<IModuleType> maker) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.maker = maker;
    }

    @Override
    public String moduleID() {
        return id;
    }

    @Override
    public String moduleName() {
        return name;
    }

    @Override
    public String moduleDescription() {
        return description;
    }

    @Override
    public synchronized IModuleType newModuleInstance() {
        if (instance == null) instance = maker.get();
        return instance;
    }

    public static class FileFetchingModuleProvider extends ModuleProvider<IFileFetchingModule> implements IFileFetchingModuleFactory {
        /**
         * The constructors are package-private, so outside this package the static fields are the
         * only providers.
         */
        FileFetchingModuleProvider() {
            super("folders", "File fetching", "Fetches hand-ins from a folder, one sub-folder a student", FileFetchingModule::new);
        }
    }

    public static class CodeCompilationModuleProvider extends ModuleProvider<ICodeCompilationModule> implements ICodeCompilationModuleFactory {
        CodeCompilationModuleProvider() {
            super("javac", "Code compilation", "Compiles Java hand-ins and runs their class Main", CodeCompilationModule::new);
        }
    }

    public static class DuplicateDetectionModuleProvider extends ModuleProvider<IDuplicateDetectionModule> implements IDuplicateDetectionModuleFactory {
        DuplicateDetectionModuleProvider() {
            super("lines", "Duplicate detection", "Rates the source lines that students share", DuplicateDetectionModule::new);
        }
    }

    public static class SolutionScoringModuleProvider extends ModuleProvider<ISolutionScoringModule> implements ISolutionScoringModuleFactory {
        SolutionScoringModuleProvider() {
            super("segments", "Solution scoring", "Scores the output of each segment",
                    () -> new SolutionScoringModule(CODE_COMPILATION.newModuleInstance()));
        }
    }
}
