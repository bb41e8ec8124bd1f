/*
 * Stand-in for ARouter's route compiler: writes every @Route of the compiled sources into the
 * class-path resource META-INF/arouter/routes (one "path=class" line each), where the ARouter
 * stand-in finds them at run time.
 */
package com.alibaba.android.arouter.compiler;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.IOException;
import java.io.Writer;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.StandardLocation;

public class RouteProcessor extends AbstractProcessor {

    public static final String INDEX = "META-INF/arouter/routes";

    private final TreeMap<String, String> routes = new TreeMap<>();

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        return Set.of(Route.class.getName());
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment env) {
        for (Element element : env.getElementsAnnotatedWith(Route.class)) {
            routes.put(element.getAnnotation(Route.class).path(),
                    processingEnv.getElementUtils().getBinaryName((TypeElement) element).toString());
        }
        if (env.processingOver() && !routes.isEmpty()) {
            try (Writer writer = processingEnv.getFiler()
                    .createResource(StandardLocation.CLASS_OUTPUT, "", INDEX).openWriter()) {
                for (String path : routes.keySet()) {
                    writer.write(path + "=" + routes.get(path) + "\n");
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }
}
