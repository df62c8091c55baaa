/*
 * Builds the data-folder model from the application's default and per-user data directory paths. A
 * folder-creation IOException becomes an unchecked RuntimeException, so callers need no throws
 * clause.
 */
package climate3;

import java.io.IOException;

class CCMacUtilsModelFactory
{
        private static final boolean DEBUG_LOGGING_SETUP = false;

        private static final String CLASS_NAME = CCMacUtilsModelFactory.class.getName();
        private static final java.util.logging.Logger LOGGER = java.util.logging.Logger.getLogger(CCMacUtilsModelFactory.CLASS_NAME);

        /**
         * Each call builds a new model, so each call starts its own setup jobs. The IOException is
         * logged before it is wrapped.
         */
        static final CCMacUtilsModel getCCMacUtilsModel()
        {
                LOGGER.log(java.util.logging.Level.FINER, "ENTERING");
                try
                {
                        final CCMacUtilsModel result = new CCMacUtilsModel(CCMacUtils.getApplicationDefaultDataDirectoryPath(), CCMacUtils.getApplicationUserDataDirectoryPath());
                        LOGGER.log(java.util.logging.Level.FINER, "RETURN: {0}", result);
                        return result;
                }
                catch (final IOException ex)
                {
                        LOGGER.log(java.util.logging.Level.SEVERE, "THROWING", ex);
                        throw new RuntimeException(ex);
                }
        }
}
