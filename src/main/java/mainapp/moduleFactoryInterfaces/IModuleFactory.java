package mainapp.moduleFactoryInterfaces;

import mainapp.moduleInterfaces.IModule;

/**
 * This interface and other Module Factory interfaces are used to identify and start Modules in {@link MainApp}
 * <br> <br>
 * A class that implements this interface should be able to instantiate an object of class IModuleType
 *
 * @param <IModuleType> Interface type for the Module implementation to return, example: IModuleType = IDuplicateDetectionModule
 */
public interface IModuleFactory<IModuleType extends IModule> {

    /** @return Unique identifier (ID) of the module */
    String moduleID();

    /** @return Name of the module */
    String moduleName();

    /** @return Short description of the module */
    String moduleDescription();

    /**
     * Returns new instance of the module.
     * There should only be one instance of the module created during MainApp runtime, best implementation returns the same instance every time.
     * @return const instance of the module
     */
    IModuleType newModuleInstance();


}
